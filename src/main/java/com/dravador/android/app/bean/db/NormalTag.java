/*
 * Stores a tag as a row of the ActiveAndroid table NormalTag, with id, name, image and initial
 * columns, and exposes the id and name through TagInterface.
 */
package com.dravador.android.app.bean.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.dravador.android.app.bean.TagInterface;

@Table(name = "NormalTag")
public class NormalTag extends Model implements TagInterface {

    @Column(name = "tag_id")
    public String tag_id;//": "4329132",
    @Column(name = "tag_name")
    public String tag_name;//": "pupa皮肤管理"
    @Column(name = "tag_image")
    public String tag_image;
    @Column(name = "initial")
    public String initial;
    /**
     * ActiveAndroid creates instances through a no-argument constructor when loading rows from the
     * database, so this one has to stay.
     */
    public NormalTag() {
        super();
    }
    public NormalTag(String tag_id, String tag_name, String tag_image,String initial) {
        super();
        this.tag_id = tag_id;
        this.tag_name = tag_name;
        this.tag_image = tag_image;
        this.initial = initial;
    }

    @Override
    public String getShowId() {
        return tag_id;
    }

    @Override
    public String getName() {
        return tag_name;
    }
}
