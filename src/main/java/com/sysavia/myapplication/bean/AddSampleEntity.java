package com.sysavia.myapplication.bean;

/**
 * Response of samples/add: the created sample request.
 */
public class AddSampleEntity extends BaseBean {

    private int code;
    private String message;
    private String error_url;
    private Sample sample;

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

    public Sample getSample() {
        return sample;
    }

    public static class Sample {

        private int sample_id;

        public int getSample_id() {
            return sample_id;
        }
    }
}
