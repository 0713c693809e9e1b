package com.dalnetix.xyrmembers.net.Entity;

import java.util.List;

/**
 * Reply envelope shared by every entity: rcode 1 is success, desc the message, result a scalar,
 * page.content the records (a single record is content[0]).
 */
public class BaseEntity<T> {
    private int rcode;
    private String desc;
    private String result;
    private Page<T> page;

    public int getRcode() {
        return rcode;
    }

    public String getDesc() {
        return desc;
    }

    public String getResult() {
        return result;
    }

    public Page<T> getPage() {
        return page;
    }

    public static class Page<T> {
        private List<T> content;
        private int totalElements;

        public List<T> getContent() {
            return content;
        }

        public int getTotalElements() {
            return totalElements;
        }
    }
}
