/*
 * Fills one emoji page grid, one square ImageView per ChatEmojiBody, reusing recycled cells. Each
 * cell's image is the entry's id used as a drawable resource.
 */
package cn.xiaoneng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.xiaoneng.entity.ChatEmojiBody;
import cn.xiaoneng.utils.XNCoreUtils;

import java.util.List;

/**
 * One emoji page: a cell per ChatEmojiBody showing its drawable; blank cells stay empty.
 */
public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatEmojiBody> data;

    public EmojiAdapter(Context context, List<ChatEmojiBody> list) {
        this.context = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            // Cells are a fixed 28 dp square converted to pixels for the screen density.
            int size = XNCoreUtils.dip2px(context, 28);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ChatEmojiBody emoji = data.get(position);
        // Id 0 names no resource. Clearing the drawable keeps a recycled cell from showing the
        // previous entry's face.
        if (emoji.getId() == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(emoji.getId());
        }
        return view;
    }
}
