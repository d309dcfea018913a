/*
 * Wraps the created sample in a nested Sample object, so its id is read as
 * getSample().getSample_id().
 */
package com.sysavia.myapplication.bean;

/**
 * Response of samples/add: the created sample request.
 */
public class AddSampleEntity extends MyBaseBean {

    private Sample sample;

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
