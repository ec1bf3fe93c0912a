/*
 * Callback that receives click, press and release events for an emoji, each with its EmojiInfo.
 */
package com.bralefen.sdk.imchat.face.emoji;

import com.bralefen.sdk.imchat.face.model.EmojiInfo;

public interface EmojiClickListener {

    void onEmojiClick(EmojiInfo emojiInfo);

    void onEmojiPress(EmojiInfo emojiInfo);

    void onEmojiRelease(EmojiInfo emojiInfo);
}
