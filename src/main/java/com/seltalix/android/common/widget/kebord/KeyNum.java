/*
 * A plain holder for one key's number, letter text and kind, filled through the setters;
 * OnlyNumKeyBord builds twelve of them.
 */
package com.seltalix.android.common.widget.kebord;

/** A keypad key: type 0 digit (num, letters), 1 and 2 the function keys. */
public class KeyNum {
    private int num;
    private String letters;
    private int type;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
