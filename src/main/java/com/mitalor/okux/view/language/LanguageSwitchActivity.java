/*
 * Shows a list of 31 display languages, with "follow system" first, and applies the one the user
 * confirms. The list is built once in initView. A LanguageAdapter gets the stored language number
 * as its selected row, and the number of a clicked row is passed through LanguageType.valueOf.
 * After confirmation, the choice is saved through LanguageUtils and the saved tag is read back and
 * mapped to a Locale on the resources' Configuration. Then HomeActivityKotlin is relaunched on a
 * cleared task so that screens are rebuilt under the new locale, and this screen finishes.
 */
package com.mitalor.okux.view.language;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityLanguageSwitchBinding;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.bean.MeBean;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;

import java.util.Locale;

public class LanguageSwitchActivity extends BaseActivity<ActivityLanguageSwitchBinding> {

    @Override
    protected ActivityLanguageSwitchBinding initBinding() {
        // Inflates the layout without a parent; the binding supplies ivBack and rvLanguageMenu
        // used in initView.
        return ActivityLanguageSwitchBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Going back only closes the screen; nothing is saved unless a row is clicked and
        // confirmed.
        binding.ivBack.setOnClickListener(view -> finish());

        // LinearLayoutManager defaults to a vertical list, one language per row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        binding.rvLanguageMenu.setLayoutManager(manager);

        // The stored language number is used directly as the adapter's selected row, which works
        // because row index and LanguageType value are the same number.
        int position = LanguageUtils.getLanguageType();

        LanguageAdapter adapter = new LanguageAdapter(this, position);
        binding.rvLanguageMenu.setAdapter(adapter);

        // Row order is a contract: row i must be the language whose LanguageType value is i,
        // because the click handler passes the row position to LanguageType.valueOf. For example,
        // row 7 "繁体中文" maps to LANGUAGE_TYPE_CHINESE_TRADITIONAL (7). A new language needs a row,
        // an enum constant, a valueOf case and a locale branch, all at the same number.
        adapter.addData(new MeBean(getString(R.string.follow_system), getString(R.string.follow_system)));
        // Each row pairs the language's own name as a literal with a string resource from this
        // app. The follow-system row uses the same resource string for both.
        adapter.addData(new MeBean("中文", getString(R.string.elk_zh_cn)));
        adapter.addData(new MeBean("English", getString(R.string.elk_en)));
        adapter.addData(new MeBean("한국어", getString(R.string.elk_ko)));
        adapter.addData(new MeBean("Português", getString(R.string.elk_pt)));
        adapter.addData(new MeBean("日本語", getString(R.string.elk_ja)));
        adapter.addData(new MeBean("español", getString(R.string.elk_es)));
        adapter.addData(new MeBean("繁体中文", getString(R.string.elk_zh_tw)));
        adapter.addData(new MeBean("français", getString(R.string.elk_fr)));
        adapter.addData(new MeBean("Deutsch", getString(R.string.elk_de)));
        adapter.addData(new MeBean("ไทย", getString(R.string.elk_th)));
        adapter.addData(new MeBean("русский", getString(R.string.elk_ru)));
        adapter.addData(new MeBean("العربية", getString(R.string.elk_ar)));
        adapter.addData(new MeBean("Türkçe", getString(R.string.elk_tr)));
        adapter.addData(new MeBean("italiano", getString(R.string.elk_it)));
        adapter.addData(new MeBean("Nederlands", getString(R.string.elk_nl)));
        adapter.addData(new MeBean("Tiếng Việt", getString(R.string.elk_vi)));
        adapter.addData(new MeBean("فارسی", getString(R.string.elk_fa)));
        adapter.addData(new MeBean("Bahasa Indonesia", getString(R.string.elk_id)));
        adapter.addData(new MeBean("Bahasa Melayu", getString(R.string.elk_ms)));
        adapter.addData(new MeBean("magyar", getString(R.string.elk_hu)));
        adapter.addData(new MeBean("українська", getString(R.string.elk_uk)));
        adapter.addData(new MeBean("polski", getString(R.string.elk_pl)));
        adapter.addData(new MeBean("eesti", getString(R.string.elk_et)));
        adapter.addData(new MeBean("ελληνικά", getString(R.string.elk_el)));
        adapter.addData(new MeBean("latviešu", getString(R.string.elk_lv)));
        adapter.addData(new MeBean("български", getString(R.string.elk_bg)));
        adapter.addData(new MeBean("dansk", getString(R.string.elk_da)));
        adapter.addData(new MeBean("беларуская", getString(R.string.elk_be)));
        adapter.addData(new MeBean("lietuvių", getString(R.string.elk_lt)));
        // The last row is index 30, which is the highest number valueOf maps to a specific
        // language, so the 31 rows cover 0 to 30.
        adapter.addData(new MeBean("ქართული", getString(R.string.elk_ka)));

        // A click changes nothing by itself; the selection and the stored setting change only
        // inside the confirm action below.
        adapter.setOnItemClickListener((baseAdapter, position1) -> {
            // XPopup's confirm dialog takes the title, message, cancel text and confirm text, then
            // the confirm action. The null cancel listener means cancelling leaves both the
            // highlight and the stored language untouched, and false keeps the cancel button
            // visible.
            new XPopup.Builder(LanguageSwitchActivity.this).asConfirm(
                            getString(R.string.alert_dialog_title),
                            getString(R.string.switch_language),
                            getString(R.string.cancel),
                            getString(R.string.sure),
                            () -> {
                                // The row is highlighted and the number saved first. The tag is
                                // then read back from LanguageUtils instead of being derived from
                                // the position, so the locale follows whatever putLanguageType
                                // stored.
                                adapter.setSelected(position1);
                                LanguageUtils.putLanguageType(LanguageType.valueOf(position1));
                                Configuration configuration = getResources().getConfiguration();
                                String tag = LanguageUtils.getLanguage();
                                // The tag is compared with LanguageType's string constants using
                                // equals. The "zh" branch is the only one that does not call
                                // AIUIModel.showAIUIMode(false).
                                if (LanguageType.Chinese.equals(tag)) { // 中文
                                    configuration.setLocale(Locale.SIMPLIFIED_CHINESE); // 简体中文
                                } else {
                                    if (LanguageType.English.equals(tag)) {
                                        configuration.setLocale(Locale.ENGLISH); // 英语
                                    } else if (LanguageType.Korean.equals(tag)) {
                                        // Korean is the only branch that uses a locale which also
                                        // carries a country; the other branches build a Locale
                                        // from the language code alone.
                                        configuration.setLocale(Locale.KOREA); // 韩语
                                    } else if (LanguageType.Portuguese.equals(tag)) {
                                        // A Locale built from the constant alone has only a
                                        // language and no country. For example, "pt" gives
                                        // language pt.
                                        configuration.setLocale(new Locale(LanguageType.Portuguese)); // 葡萄牙语
                                    } else if (LanguageType.Japanese.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Japanese)); // 日语
                                    } else if (LanguageType.Espana.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Espana)); // 西班牙语
                                    } else if (LanguageType.Chinese_Traditional.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Chinese_Traditional)); // 繁体中文
                                    } else if (LanguageType.French.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.French)); // 法语
                                    } else if (LanguageType.German.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.German)); // 德语
                                    } else if (LanguageType.Thai.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Thai)); // 泰语
                                    } else if (LanguageType.Russian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Russian)); // 俄语
                                    } else if (LanguageType.Arabic.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Arabic)); // 阿拉伯语
                                    } else if (LanguageType.Turkish.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Turkish)); // 土耳其语
                                    } else if (LanguageType.Italian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Italian)); // 意大利语
                                    } else if (LanguageType.Dutch.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Dutch)); // 荷兰语
                                    } else if (LanguageType.Vietnamese.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Vietnamese)); // 越南语
                                    } else if (LanguageType.Persian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Persian)); // 波斯语(伊朗语)
                                    } else if (LanguageType.Indonesian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Indonesian)); // 印尼语
                                    } else if (LanguageType.Malay.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Malay)); // 马来语
                                    } else if (LanguageType.Hungarian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Hungarian)); // 匈牙利语
                                    } else if (LanguageType.Ukrainian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Ukrainian)); // 乌克兰
                                    } else if (LanguageType.Polish.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Polish)); // 波兰
                                    } else if (LanguageType.Estonian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Estonian)); // 爱沙尼亚
                                    } else if (LanguageType.Greek.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Greek)); // 希腊
                                    } else if (LanguageType.Latvian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Latvian)); // 拉脱维亚
                                    } else if (LanguageType.Bulgarian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Bulgarian)); // 保加利亚
                                    } else if (LanguageType.Danish.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Danish)); // 丹麦
                                    } else if (LanguageType.Belarusian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Belarusian)); // 白俄罗斯
                                    } else if (LanguageType.Lithuanian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Lithuanian)); // 立陶宛
                                    } else if (LanguageType.Georgian.equals(tag)) {
                                        configuration.setLocale(new Locale(LanguageType.Georgian)); // 格鲁吉亚
                                    }
                                    // This runs for every tag other than "zh", including a tag
                                    // that no branch above matches. In that case the configuration
                                    // keeps its current locale, but this call still happens.
                                    AIUIModel.showAIUIMode(false);
                                }

                                // This applies the changed configuration to this Activity's
                                // Resources only, so other screens have to be recreated to pick up
                                // the new strings.
                                getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                                Intent intent = new Intent(this, HomeActivityKotlin.class);
                                // The relaunched home screen receives switchFlag set to true.
                                intent.putExtra("switchFlag", true);
                                // NEW_TASK combined with CLEAR_TASK removes the activities already
                                // in the task before HomeActivityKotlin starts. As a result, each
                                // screen reached afterwards is created again and loads its strings
                                // under the new locale.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }, null, false)
                    .show();
        });
    }

}
