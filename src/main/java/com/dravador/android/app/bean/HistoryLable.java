/*
 * Pairs a tag's display name with its id; Gson reads and writes the public fields under these
 * exact names.
 */
package com.dravador.android.app.bean;

/**
 * A tag picked before, kept as JSON in the "zoneHistory" list of the "zone2" store.
 */
public class HistoryLable {
    public String m_name;
    public String m_id;

    public HistoryLable(String m_name, String m_id) {
        this.m_name = m_name;
        this.m_id = m_id;
    }
}
