/*
 * Texture catalog response holding MyLines entries, each an id, a picture and a title with getters
 * only. The list type is written fully qualified because java.util.List is not imported.
 */
package com.sysavia.myapplication.bean;

/**
 * Response of catalogs/texture; MyLines is one texture entry.
 */
public class LinesEntity extends MyBaseBean {

    private java.util.List<MyLines> list;

    public java.util.List<MyLines> getList() {
        return list;
    }

    public static class MyLines {

        private String id;
        private String pic;
        private String title;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }
    }
}
