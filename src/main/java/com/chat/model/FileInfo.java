/*
 * Value holder for a file's URL, name, type, size and custom string, built through create and read
 * back through getters, with no setters.
 */
package com.chat.model;

public class FileInfo {
    private String url;
    private String name;
    private int size;
    private String type;
    private String custom;

    /**
     * Parameters come as url, name, type, size, custom, with type before size, unlike the field
     * order; FileMessage passes them in this order.
     */
    public static FileInfo create(String url, String name, String type, int size, String custom) {
        FileInfo fileInfo = new FileInfo();

        boolean parsed = true;
        try {
            fileInfo.url = url;
            fileInfo.name = name;
            fileInfo.size = size;
            fileInfo.type = type;
            fileInfo.custom = custom;
        } catch (Exception e) {
            parsed = false;
            e.printStackTrace();
        }

        return parsed ? fileInfo : null;
    }

    protected FileInfo() { }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getCustom() {
        return custom;
    }
}
