// Stand-in for the IR-code database SDK's FeedbackResult.
package com.seldeno.app.data;

public class FeedbackResult implements SerializableEx {
    private int feedbackId;

    public FeedbackResult(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }
}
