package com.sysavia.myapplication.bean;

/**
 * Response of catalogs/texture; MyLines is one texture entry.
 */
public class LinesEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private java.util.List<MyLines> list;

    public Boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getError_url() {
        return error_url;
    }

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
