/*
 * Unlike the response beans, it does not extend MyBaseBean and has public fields with setters. A
 * province and its MyCity list can therefore be built directly in code.
 */
package com.sysavia.myapplication.bean;

import java.util.List;

/**
 * A province from assets/area.json with its cities.
 */
public class CitiesEntity {

    public int id;
    public String name;
    public List<MyCity> list;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<MyCity> list) {
        this.list = list;
    }

    public static class MyCity {

        public int id;
        public String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
