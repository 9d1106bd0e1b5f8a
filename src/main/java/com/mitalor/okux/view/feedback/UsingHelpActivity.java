/*
 * Builds the help menu, whose entries open the guide on the home screen, the language-specific
 * manual or the problem-diagnosis screen. Each destination has two clickable views, such as manual
 * and ivManual, wired to the same target.
 */
package com.mitalor.okux.view.feedback;

import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.databinding.ActivityUsingHelpBinding;
import com.mitalor.okux.model.event.ShowGuideEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.MeAdapter;
import com.mitalor.okux.view.match.QAActivity;

import org.greenrobot.eventbus.EventBus;

public class UsingHelpActivity extends BaseActivity<ActivityUsingHelpBinding> {
    MeAdapter adapter = null;
    @Override
    protected ActivityUsingHelpBinding initBinding() {
        return ActivityUsingHelpBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v->finish());
        // Stores both guide flags in Hawk and posts a ShowGuideEvent before opening the home
        // activity with fragment_to_display set to 0, so the flags are already stored when the
        // home screen starts.
        binding.guideCheck.setOnClickListener(v->{
            Hawk.put("ShowGuideKey", true);
            Hawk.put("isShowGuideScreen", true);
            EventBus.getDefault().post(new ShowGuideEvent(true));
            Intent intent = new Intent(this, HomeActivityKotlin.class);
            intent.putExtra("fragment_to_display", 0);
            startActivity(intent);
        });
        // ManualNewActivity chooses its page from the current language.
        binding.manual.setOnClickListener(v-> {
            ActivityUtils.startActivity(UsingHelpActivity.this, ManualNewActivity.class);
        });
        binding.problemDiagnosis.setOnClickListener(v-> {
            ActivityUtils.startActivity(UsingHelpActivity.this, QAActivity.class);
        });

        // Unlike guideCheck, this listener sets only ShowGuideKey and leaves isShowGuideScreen
        // unchanged.
        binding.ivGuideCheck.setOnClickListener(v->{
            Hawk.put("ShowGuideKey", true);
            EventBus.getDefault().post(new ShowGuideEvent(true));
            Intent intent = new Intent(this, HomeActivityKotlin.class);
            intent.putExtra("fragment_to_display", 0);
            startActivity(intent);
        });
        binding.ivManual.setOnClickListener(v-> {
            ActivityUtils.startActivity(UsingHelpActivity.this, ManualNewActivity.class);
        });
        binding.ivProblemDiagnosis.setOnClickListener(v-> {
            ActivityUtils.startActivity(UsingHelpActivity.this, QAActivity.class);
        });
    }
}
