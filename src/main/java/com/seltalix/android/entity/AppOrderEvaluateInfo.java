/*
 * Serializable evaluation record: an int score plus a code and name pair, set and read through
 * plain accessors with no checks.
 */
package com.seltalix.android.entity;

import java.io.Serializable;

/**
 * 评价信息
 */
public class AppOrderEvaluateInfo implements Serializable{

    /**
     * Reads 0 when never set, the same as an explicit zero.
     */
    protected int score;//分数
    protected String evaluateCode;//评价code
    protected String evaluateName;//评价name

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEvaluateCode() {
        return evaluateCode;
    }

    public void setEvaluateCode(String evaluateCode) {
        this.evaluateCode = evaluateCode;
    }

    public String getEvaluateName() {
        return evaluateName;
    }

    public void setEvaluateName(String evaluateName) {
        this.evaluateName = evaluateName;
    }
}
