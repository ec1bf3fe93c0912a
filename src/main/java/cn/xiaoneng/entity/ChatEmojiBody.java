/*
 * A plain mutable holder filled through setters. faceName can be set, but no getter here reads it
 * back.
 */
package cn.xiaoneng.entity;

/**
 * One cell of an emoji page: its drawable id, the token it stands for in text (such as "[smile]")
 * and its drawable name. A blank cell has id 0 and no token.
 */
public class ChatEmojiBody {

    private int id;
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
