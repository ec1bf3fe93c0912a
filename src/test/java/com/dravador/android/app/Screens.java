/*
 * Reads what a window shows: texts walks a view tree depth first and collects its visible texts,
 * and png renders a view into a PNG file.
 */
package com.dravador.android.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a window shows: its visible texts, and a PNG of it under target/. */
public class Screens {

    /**
     * Collects non-empty TextView texts in tree order. A view that isn't VISIBLE is skipped
     * together with all its children, and a ViewGroup's children are visited by index.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Needs @GraphicsMode(NATIVE) on the run. */
    public static File png(View root, String name) throws Exception {
        // The bitmap takes the view's laid-out size, so a view with zero width or height fails
        // here. The file goes to target under the working directory and replaces any file of the
        // same name.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080); // what a dialog's transparent window lets through
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
