/*
 * Reuses the FeedbackActivity WebView screen, swapping in the forum URL and the bbs title string;
 * loading and lifecycle handling are inherited.
 */
package com.mitalor.okux.view.feedback;

import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityFeedbackBinding;

public class BBSActivity extends FeedbackActivity {

    @Override
    public String getUrlName() {
        return "https://bbs.vendor-site.example";
    }

    @Override
    public void setTitleName() {
        binding.tvTitle.setText(getString(R.string.bbs));
    }
}
