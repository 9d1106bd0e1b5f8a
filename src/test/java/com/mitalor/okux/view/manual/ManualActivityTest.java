package com.mitalor.okux.view.manual;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.mitalor.okux.R;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.LanguageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manual screen's step image follows the app's language. */
@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {

  /** In English the English step image is asked for. */
  @Test
  public void englishShowsTheEnglishSteps() {
    LanguageUtils.putLanguageType(LanguageType.LANGUAGE_TYPE_ENGLISH);
    ManualActivity manual = Robolectric.buildActivity(ManualActivity.class).setup().get();
    ImageView content = manual.findViewById(R.id.iv_content);
    Object request = content.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag); // the image view's Glide request
    assertTrue(String.valueOf(request), String.valueOf(request).contains("model=" + R.mipmap.ic_me_steps_en + ","));
  }
}
