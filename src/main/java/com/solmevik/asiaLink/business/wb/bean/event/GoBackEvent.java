package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * Steps the current web history back; 0 and 1 both mean one page.
 */
public class GoBackEvent {
    private int step;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
