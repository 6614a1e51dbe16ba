/*
 * Lists question-and-answer pairs; the list is null until setInterlocutions runs.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 常见问题
 */
public class ProblemEntity {
    private ArrayList<InterlocutionsBean> interlocutions;

    public ArrayList<InterlocutionsBean> getInterlocutions() {
        return interlocutions;
    }

    public void setInterlocutions(ArrayList<InterlocutionsBean> interlocutions) {
        this.interlocutions = interlocutions;
    }

    /**
     * One question-and-answer pair. question and answer are independent strings, so either can be
     * null while the other is set, and nothing here links or checks the two.
     */
    public static class InterlocutionsBean {
        private String answer;
        private String question;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
