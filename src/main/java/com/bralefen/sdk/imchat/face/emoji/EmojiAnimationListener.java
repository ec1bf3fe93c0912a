/*
 * Receives updates of an emoji animation's frame number, translation and scale, and a call when it
 * ends.
 */
package com.bralefen.sdk.imchat.face.emoji;

import com.bralefen.sdk.imchat.face.model.EmojiInfo;

public interface EmojiAnimationListener {

    void onAnimationUpdate(EmojiInfo emojiAnimation, int frame, float translationX, float translationY, float scaleX, float scaleY);

    void onAnimationEnd();
}
