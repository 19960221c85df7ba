/*
 * Carries one startup ad, filled either field by field through the setters or in one step from a
 * database row by the Cursor constructor. Every field is kept as text, including counts, times and
 * the headquarters flag, so readers must parse them. The cursor constructor looks up columns by
 * name, so the query must select all eleven columns named after the fields.
 */
package com.ww.velbevex.bean.ad;

import android.database.Cursor;

/**
 * A startup ad as /advertsing/list sends it (file_path = url of the file to download).
 */
public class AdBean {
    private String id;
    private String title;
    private String type;
    private String show_num;
    private String file_path;
    private String file_name;
    private String show_time;
    private String start;
    private String end;
    private String url;
    private String is_headquarters;

    /**
     * No-argument form, with fields filled afterwards through the setters; until then all of them
     * are null.
     */
    public AdBean() {
    }

    /**
     * Reads the tb_ad_info row at the cursor's current position.
     */
    public AdBean(Cursor cursor) {
        // getColumnIndex returns -1 for a column the query did not select, and getString then
        // fails, so every name read here must be in the query. The cursor must already sit on a
        // row; it is neither moved nor closed here.
        id = cursor.getString(cursor.getColumnIndex("id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        type = cursor.getString(cursor.getColumnIndex("type"));
        show_num = cursor.getString(cursor.getColumnIndex("show_num"));
        file_path = cursor.getString(cursor.getColumnIndex("file_path"));
        // file_name is its own column, read apart from file_path, which holds the download url.
        file_name = cursor.getString(cursor.getColumnIndex("file_name"));
        show_time = cursor.getString(cursor.getColumnIndex("show_time"));
        start = cursor.getString(cursor.getColumnIndex("start"));
        end = cursor.getString(cursor.getColumnIndex("end"));
        url = cursor.getString(cursor.getColumnIndex("url"));
        is_headquarters = cursor.getString(cursor.getColumnIndex("is_headquarters"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_num() {
        return show_num;
    }

    public void setShow_num(String show_num) {
        this.show_num = show_num;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_headquarters() {
        return is_headquarters;
    }

    public void setIs_headquarters(String is_headquarters) {
        this.is_headquarters = is_headquarters;
    }
}
