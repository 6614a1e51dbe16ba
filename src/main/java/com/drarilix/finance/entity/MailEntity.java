/*
 * Wraps a list of in-site messages, each with title, content and time as text. The list is null
 * until setMailListEntities is called, so an instance created only to signal that everything was
 * read carries a null list.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 站内信，也作为全部已读事件
 */
public class MailEntity {
    private ArrayList<MailListEntitiesBean> mailListEntities;

    public ArrayList<MailListEntitiesBean> getMailListEntities() {
        return mailListEntities;
    }

    public void setMailListEntities(ArrayList<MailListEntitiesBean> mailListEntities) {
        this.mailListEntities = mailListEntities;
    }

    /**
     * time is stored as text, so ordering messages by it depends on its string format rather than
     * on a date value.
     */
    public static class MailListEntitiesBean {
        private String content;
        private String time;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
