/*
 * Holds one question and answer together with the ids of the data group and qa entry they came
 * from; every field is set once by the constructor and only read afterwards.
 */
package com.ixnofen.heartrate.finger.utils;

public class KnowledgeListItem {
    private int dataId = -1;
    private int qaId = -1;
    private String question = null;
    private String answer = null;
    public KnowledgeListItem(int dataId, int qaId, String question, String answer) {
        this.dataId = dataId;
        this.qaId = qaId;
        this.question = question;
        this.answer = answer;
    }

    public int getDataId() {
        return this.dataId;
    }

    public int getQAId() {
        return this.qaId;
    }

    public String getQuestion() {
        return this.question;
    }

    public String getAnswer() {
        return this.answer;
    }
}
