/*
 * Static lookup helpers that turn numeric codes and enum values into CodeIndex constants, packet
 * marker bytes, localized strings and Android resource ids for the UI. No method keeps state; each
 * is a switch whose default branch returns a fallback for unlisted values: the TV name or icon for
 * appliance types, auto labels and icons for speeds and modes, and NORMAL for TV key codes. The
 * three magic getters share one PacketType split: TV_WHOLE and AIR_COND_WHOLE each have their own
 * markers, and every other type uses the IR single markers. Most string lookups read resources
 * through App.getContext(), so the application context must exist before they are called;
 * getApplianceName uses the Context passed in.
 */
package com.mitalor.okux.model;

import android.content.Context;
import android.util.Log;

import com.melrorix.elkownremote.IRRemoteKeyType;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.model.enu.CodeIndex;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.enu.PacketType;
import com.mitalor.okux.utils.SeldenoKeysIdRepository;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.language.HightSettingActivity;
import com.mitalor.okux.view.language.LanguageType;

public class FormatModel {

    /**
     * Maps a key id to its TV CodeIndex, using the same numbers getKeyName labels; for example, 50
     * is volume up there and gives TV_VOL_UP here, and 42 gives TV_OK. Any id not listed,
     * including 0 and negative values, returns NORMAL rather than null, so the result can always
     * be compared without a null check.
     */
    public static CodeIndex getTvCodeIndex(int id) {

        switch (id) {
            case 116:
                return CodeIndex.TV_BACK;
            case 45:
                return CodeIndex.TV_MENU;
            case 43:
                return CodeIndex.TV_CHANNEL_UP;
            case 44:
                return CodeIndex.TV_CHANNEL_DOWN;
            case 46:
                return CodeIndex.TV_TOP;
            case 106:
                return CodeIndex.TV_MUTE;
            case 47:
                return CodeIndex.TV_DOWN;
            case 48:
                return CodeIndex.TV_LEFT;
            case 49:
                return CodeIndex.TV_RIGHT;
            case 42:
                return CodeIndex.TV_OK;
            case 1:
                return CodeIndex.TV_POWER_ON_OFF;
            case 50:
                return CodeIndex.TV_VOL_UP;
            case 51:
                return CodeIndex.TV_VOL_DOWN;
            default:
                return CodeIndex.NORMAL;
        }
    }

    /**
     * Picks the header marker byte for a packet type: TV_WHOLE and AIR_COND_WHOLE have their own,
     * and every other PacketType gets the IR single header. A null type throws
     * NullPointerException, as any switch on a null enum does.
     */
    public static byte getHeaderMagic(PacketType type) {
        switch (type) {
            case TV_WHOLE:
                return Magic.TV_WHOLE_HEADER.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_HEADER.getValue();
            default:
                return Magic.IR_SINGLE_HEADER.getValue();
        }
    }

    /**
     * Uses the same type split as getHeaderMagic, but for the header-addition byte. Keep the case
     * lists of all three getters in step, or one packet could mix markers from different families.
     */
    public static byte getHeaderAdditionMagic(PacketType type) {
        switch (type) {
            case TV_WHOLE:
                return Magic.TV_WHOLE_HEADER_ADDITION.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_HEADER_ADDITION.getValue();
            default:
                return Magic.IR_SINGLE_HEADER_ADDITION.getValue();
        }
    }

    /**
     * Data marker for a packet type, chosen by the same three-way split as the two header getters.
     */
    public static byte getDataMagic(PacketType type) {
        switch (type) {
            case TV_WHOLE:
                return Magic.TV_WHOLE_DATA.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_DATA.getValue();
            default:
                return Magic.IR_SINGLE_DATA.getValue();
        }
    }

    /**
     * Returns the display name for an appliance type code from the given Context's resources.
     * Codes 1 and 3 to 18 have their own strings, and 311 reuses the projector string shown for 6.
     * Code 0, code 2 and every other unlisted code, negative ones included, fall to the default TV
     * name.
     */
    public static String getApplianceName(int applianceType, Context context) {
        switch (applianceType) {
            case 1:
                return context.getString(R.string.MachineType_stb);
            case 3:
                return context.getString(R.string.MachineType_ottbox);
            case 4:
                return context.getString(R.string.MachineType_dvd);
            case 5:
                return context.getString(R.string.MachineType_air_conditioner);
            case 6:
                return context.getString(R.string.MachineType_projector);
            case 7:
                return context.getString(R.string.MachineType_amplifier);
            case 8:
                return context.getString(R.string.MachineType_fan);
            case 9:
                return context.getString(R.string.MachineType_camera);
            case 10:
                return context.getString(R.string.MachineType_ir_switch);
            case 11:
                return context.getString(R.string.MachineType_air_cleaner);
            case 12:
                return context.getString(R.string.MachineType_water_heater);
            case 13:
                return context.getString(R.string.MachineType_13);
            case 14:
                return context.getString(R.string.MachineType_14);
            case 15:
                return context.getString(R.string.MachineType_15);
            case 16:
                return context.getString(R.string.MachineType_16);
            case 17:
                return context.getString(R.string.MachineType_17);
            case 18:
                return context.getString(R.string.MachineType_18);

            // This case returns a hard-coded literal instead of a resource string, so its name
            // stays the same whatever locale the Context uses.
            case 5081:
                return "小酷开关超人";
            case 311:
                return context.getString(R.string.MachineType_projector);

            default:
                return context.getString(R.string.MachineType_tv);
        }
    }

    /**
     * Icon counterpart of getApplianceName. It covers codes 1 and 3 to 18, plus 311, which shares
     * the projector icon with 6. It also covers codes 101 to 105, which have icons only here;
     * getApplianceName sends those codes to its default TV name. Unlisted codes get the TV icon,
     * and each call logs the incoming code at info level under tag LA.
     */
    public static int getApplianceResId(int applianceType) {
        Log.i("LA", "applianceType收到了测试数据:" + applianceType);
        switch (applianceType) {
            case 1:
                return R.mipmap.icon_em_set_top_box;
            case 3:
                return R.mipmap.icon_em_newbox;
            case 4:
                return R.mipmap.icon_em_dvd;
            case 5:
                return R.mipmap.icon_em_air_conditioning;
            // There is no return here, so 311 falls through to the return of case 6.
            case 311:
            case 6:
                return R.mipmap.icon_em_projector;
            case 7:
                return R.mipmap.icon_em_power_amplifier;
            case 8:
                return R.mipmap.icon_em_fan;
            case 9:
                return R.mipmap.icon_em_camera;
            case 10:
                return R.mipmap.icon_em_infrared;
            case 11:
                return R.mipmap.icon_em_air_purifier;
            case 12:
                return R.mipmap.icon_em_water_heater;
            case 13:
                return R.mipmap.icon_em_z_1_2x;
            case 14:
                return R.mipmap.icon_em_z_2_2x;
            case 15:
                return R.mipmap.icon_em_z_3_2x;
            case 16:
                return R.mipmap.icon_em_z_5;
            case 17:
                return R.mipmap.icon_em_z_6;
            case 18:
                return R.mipmap.icon_em_z_7;
            case 101:
                return R.mipmap.icon_em_len;
            case 102:
                return R.mipmap.icon_usb_item;
            case 103:
                return R.mipmap.icon_mouse_item;
            case 104:
                return R.mipmap.icon_keyboard_item;
            case 105:
                return R.mipmap.ic_switch_bot;
            default:
                return R.mipmap.icon_em_tv;
        }
    }

    /**
     * Labels fan speed 0 as low, 1 as medium and 3 as high. Any other value, 2 included, is shown
     * with the auto key label. Strings come from App.getContext(), not from a passed Context.
     */
    public static String getFanSpeedStr(int fanSpeed) {
        switch (fanSpeed) {
            case 0:
                return App.getContext().getString(R.string.low_speed);
            case 1:
                return App.getContext().getString(R.string.medium_speed);
            case 3:
                return App.getContext().getString(R.string.high_speed);
            default:
                return App.getContext().getString(R.string.KeyType_auto);
        }
    }

    /**
     * Speeds 0 to 3 each pick their own selector drawable. For anything else the choice depends on
     * the app language: Chinese reuses the speed-0 selector, and any other language gets a
     * separate plain drawable. For example, acSpeed 5 with Chinese set returns
     * icon_btn_ac_speed_key_selector, the same as speed 0.
     */
    public static int getAcSpeedResId(int acSpeed) {
        switch (acSpeed) {
            case 0:
                return R.drawable.icon_btn_ac_speed_key_selector;
            case 1:
                return R.drawable.icon_btn_ac_speed_key_selector1;
            case 2:
                return R.drawable.icon_btn_ac_speed_key_selector2;
            case 3:
                return R.drawable.icon_btn_ac_speed_key_selector3;
            default:
                // The language is read on every call, so changing it later changes the icon
                // returned for out-of-range speeds.
                if (LanguageType.valueOf(LanguageUtils.getLanguageType()) == LanguageType.LANGUAGE_TYPE_CHINESE) {
                    return R.drawable.icon_btn_ac_speed_key_selector;
                } else {
                    return R.drawable.icon_btn_ac_speed_key;
                }
        }
    }

    /**
     * Builds the temperature text for the AC display. When powered off it returns an empty string,
     * so nothing is shown. When on, tmp is taken as Celsius and, if the Fahrenheit setting from
     * HightSettingActivity is on, converted and rounded to whole degrees; for example, tmp 26
     * gives 9*26/5+32 = 78.8, shown as "79". With the setting off, tmp is shown as is, for example
     * "26".
     */
    public static String getAcModelText(int acModel, int tmp, boolean poweron, Context mContext) {
        if (poweron) {
            Boolean unit = HightSettingActivity.getToggletheFahrenheit();
            if (unit) {
                // Float math keeps the fraction of the division by 5; integer math would give
                // 9*26/5 = 46 and lose the .8 before rounding.
                float i = 9.0f * tmp / 5.0f + 32.0f;
                // %.0f rounds half up, so 78.5 would give "79". Without an explicit Locale,
                // String.format uses the default format locale, so the digits follow the device
                // settings.
                return String.format("%.0f", i);
            } else {
                return String.valueOf(tmp);
            }
        } else {
            return "";
        }
    }


    /**
     * Turns a numeric key id into its localized label. Ids that are not listed go to
     * SeldenoKeysIdRepository, but only after it has been initialized. Before that they come back
     * as the fixed text "Not Translation".
     */
    public static String getKeyName(int keyId) {
        // The ids are not contiguous: the digits run from 56 for zero through 61, 66 and so on to
        // 101 for nine, in steps of 5. Check this table before adding an id, because a duplicate
        // case label does not compile.
        switch (keyId) {
            case 1:
                return App.getContext().getString(R.string.KeyType_power);
            case 2:
                return App.getContext().getString(R.string.KeyType_mode);
            case 3:
                return App.getContext().getString(R.string.KeyType_temp_up);
            case 4:
                return App.getContext().getString(R.string.KeyType_temp_down);
            case 5:
                return App.getContext().getString(R.string.KeyType_wind_amount);
            case 6:
                return App.getContext().getString(R.string.KeyType_wind_vertical);
            case 8:
                return App.getContext().getString(R.string.KeyType_air_super);
            case 11:
                return App.getContext().getString(R.string.KeyType_air_light);
            case 12:
                return App.getContext().getString(R.string.KeyType_air_aid_hot);
            case 22:
                return App.getContext().getString(R.string.KeyType_air_sleep);
            case 23:
                return App.getContext().getString(R.string.KeyType_air_time);
            case 31:
                return App.getContext().getString(R.string.KeyType_air_anion);
            case 42:
                return App.getContext().getString(R.string.KeyType_menu_ok);
            case 43:
                return App.getContext().getString(R.string.KeyType_channel_up);
            case 44:
                return App.getContext().getString(R.string.KeyType_channel_down);
            case 45:
                return App.getContext().getString(R.string.KeyType_menu);
            case 46:
                return App.getContext().getString(R.string.KeyType_menu_up);
            case 47:
                return App.getContext().getString(R.string.KeyType_menu_down);
            case 48:
                return App.getContext().getString(R.string.KeyType_menu_left);
            case 49:
                return App.getContext().getString(R.string.KeyType_menu_right);
            case 50:
                return App.getContext().getString(R.string.KeyType_vol_up);
            case 51:
                return App.getContext().getString(R.string.KeyType_vol_down);
            case 56:
                return App.getContext().getString(R.string.KeyType_zero);
            case 57:
                return App.getContext().getString(R.string.KeyType_brightness);
            case 61:
                return App.getContext().getString(R.string.KeyType_one);
            case 66:
                return App.getContext().getString(R.string.KeyType_two);
            case 71:
                return App.getContext().getString(R.string.KeyType_three);
            case 76:
                return App.getContext().getString(R.string.KeyType_four);
            case 81:
                return App.getContext().getString(R.string.KeyType_five);
            case 86:
                return App.getContext().getString(R.string.KeyType_six);
            case 91:
                return App.getContext().getString(R.string.KeyType_seven);
            case 96:
                return App.getContext().getString(R.string.KeyType_eight);
            case 101:
                return App.getContext().getString(R.string.KeyType_nine);
            case 106:
                return App.getContext().getString(R.string.KeyType_mute);
            case 111:
                return App.getContext().getString(R.string.KeyType_signal);
            case 116:
                return App.getContext().getString(R.string.KeyType_back);
            case 121:
                return App.getContext().getString(R.string.KeyType_menu_exit);
            case 136:
                return App.getContext().getString(R.string.KeyType_home);
            case 141:
                return App.getContext().getString(R.string.KeyType_rewind);
            case 146:
                return App.getContext().getString(R.string.KeyType_play);
            case 151:
                return App.getContext().getString(R.string.KeyType_forward);
            case 161:
                return App.getContext().getString(R.string.KeyType_stop);
            case 166:
                return App.getContext().getString(R.string.KeyType_pause);
            case 201:
                return App.getContext().getString(R.string.KeyType_previous);
            case 206:
                return App.getContext().getString(R.string.KeyType_next);
            case 437:
                return App.getContext().getString(R.string.KeyType_setting);
            case 507:
                return App.getContext().getString(R.string.KeyType_freeze);
            case 988:
                return App.getContext().getString(R.string.KeyType_Numbers);
            case 2267:
                return App.getContext().getString(R.string.KeyType_look_back);
            case 2807:
                return App.getContext().getString(R.string.KeyType_d_zoom_up);
            case 2812:
                return App.getContext().getString(R.string.KeyType_d_zoom_down);
            case 5907:
                return App.getContext().getString(R.string.KeyType_power_on);
            case 5912:
                return App.getContext().getString(R.string.KeyType_power_off);
            case 9312:
                return App.getContext().getString(R.string.KeyType_air_power_saving);
            case 9362:
                return App.getContext().getString(R.string.KeyType_head_swing);
            case 9372:
                return App.getContext().getString(R.string.KeyType_wind_class);
            case 9417:
                return App.getContext().getString(R.string.KeyType_wind_horizontal);
            case 10195:
                return App.getContext().getString(R.string.KeyType_digital);
            case 10380:
                return App.getContext().getString(R.string.KeyType_open);
            default:
                // The initialized check comes first, so the repository is never queried before it
                // reports being ready. Whatever its getKeyName returns is passed back unchanged.
                if (SeldenoKeysIdRepository.INSTANCE.getinitialized()) {
                    return SeldenoKeysIdRepository.INSTANCE.getKeyName(keyId);
                } else {
                    return "Not Translation";
                }
        }
    }

    /**
     * Maps an IRRemoteKeyType to a localized label, reusing the KeyType_* strings that getKeyName
     * uses where both cover a key. For example, Recall and id 2267 both show look_back, and swing
     * and id 9362 both show head_swing. Some labels exist only here, such as information, the
     * memory keys, top, bottom, title, ten plus, language, screen and subtitles. Enum constants
     * without a case return an empty string, and a null argument throws NullPointerException from
     * the switch.
     */
    public static String getOwnRemoteKeyName(IRRemoteKeyType mKey) {
        switch (mKey) {
            case POWER:
                return App.getContext().getString(R.string.KeyType_power);
            case Signal:
                return App.getContext().getString(R.string.KeyType_signal);
            case Information:
                return App.getContext().getString(R.string.KeyType_information);
            case Recall:
                return App.getContext().getString(R.string.KeyType_look_back);
            case Mute:
                return App.getContext().getString(R.string.KeyType_mute);
            case Digital:
                return App.getContext().getString(R.string.KeyType_digital);

            case Key1:
                return App.getContext().getString(R.string.KeyType_one);
            case Key2:
                return App.getContext().getString(R.string.KeyType_two);
            case Key3:
                return App.getContext().getString(R.string.KeyType_three);
            case Key4:
                return App.getContext().getString(R.string.KeyType_four);
            case Key5:
                return App.getContext().getString(R.string.KeyType_five);
            case Key6:
                return App.getContext().getString(R.string.KeyType_six);
            case Key7:
                return App.getContext().getString(R.string.KeyType_seven);
            case Key8:
                return App.getContext().getString(R.string.KeyType_eight);
            case Key9:
                return App.getContext().getString(R.string.KeyType_nine);
            case Key0:
                return App.getContext().getString(R.string.KeyType_zero);

            case Back:
                return App.getContext().getString(R.string.KeyType_back);

            case ChannelUp:
                return App.getContext().getString(R.string.KeyType_channel_up);
            case ChannelDown:
                return App.getContext().getString(R.string.KeyType_channel_down);
            case VolUp:
                return App.getContext().getString(R.string.KeyType_vol_up);
            case VolDown:
                return App.getContext().getString(R.string.KeyType_vol_down);


            case DZoomUp:
                return App.getContext().getString(R.string.KeyType_d_zoom_up);
            case DZoomDown:
                return App.getContext().getString(R.string.KeyType_d_zoom_down);
            case MemoryKey1:
                return App.getContext().getString(R.string.KeyType_memorykey_one);
            case MemoryKey2:
                return App.getContext().getString(R.string.KeyType_memorykey_two);

            case MenuOk:
                return App.getContext().getString(R.string.KeyType_menu_ok);
            case MenuUp:
                return App.getContext().getString(R.string.KeyType_menu_up);
            case MenuDown:
                return App.getContext().getString(R.string.KeyType_menu_down);
            case MenuLeft:
                return App.getContext().getString(R.string.KeyType_menu_left);
            case MenuRight:
                return App.getContext().getString(R.string.KeyType_menu_right);
            case Menu:
                return App.getContext().getString(R.string.KeyType_menu);
            case MenuExit:
                return App.getContext().getString(R.string.KeyType_menu_exit);

            case Forward:
                return App.getContext().getString(R.string.KeyType_forward);
            case Rewind:
                return App.getContext().getString(R.string.KeyType_rewind);
            case Stop:
                return App.getContext().getString(R.string.KeyType_stop);
            case Previous:
                return App.getContext().getString(R.string.KeyType_previous);
            case Next:
                return App.getContext().getString(R.string.KeyType_next);

            case Top:
                return App.getContext().getString(R.string.KeyType_top);
            case Bottom:
                return App.getContext().getString(R.string.KeyType_bottom);

            case swing:
                return App.getContext().getString(R.string.KeyType_head_swing);
            case WindClass:
                return App.getContext().getString(R.string.KeyType_wind_class);
            case WindLevel:
                return App.getContext().getString(R.string.KeyType_wind_velocity);

            case Open:
                return App.getContext().getString(R.string.KeyType_open);

            case Title:
                return App.getContext().getString(R.string.KeyType_title);
            case TenPlus:
                return App.getContext().getString(R.string.KeyType_ten_plus);
            case Language:
                return App.getContext().getString(R.string.KeyType_language);
            case Screen:
                return App.getContext().getString(R.string.KeyType_screen);
            case SoundChannel:
                return App.getContext().getString(R.string.KeyType_sound_channel);
            case Standard:
                return App.getContext().getString(R.string.KeyType_standard);
            case Subtitles:
                return App.getContext().getString(R.string.KeyType_subtitles);

            case DualScreen:
                return App.getContext().getString(R.string.KeyType_dual_screen);
            case Freeze:
                return App.getContext().getString(R.string.KeyType_freeze);

            case TempUp:
                return App.getContext().getString(R.string.KeyType_temp_up);
            case TempDown:
                return App.getContext().getString(R.string.KeyType_temp_down);

            case Mode:
                return App.getContext().getString(R.string.KeyType_mode);

            case WindHorizontal:
                return App.getContext().getString(R.string.KeyType_wind_horizontal);
            case WindVertical:
                return App.getContext().getString(R.string.KeyType_wind_vertical);
            case AirLight:
                return App.getContext().getString(R.string.KeyType_air_light);
            case AirSuper:
                return App.getContext().getString(R.string.KeyType_air_super);
            case AirSleep:
                return App.getContext().getString(R.string.KeyType_air_sleep);
            case AirAidHot:
                return App.getContext().getString(R.string.KeyType_air_aid_hot);
            case AirTimer:
                return App.getContext().getString(R.string.KeyType_air_time);
            case AirAnion:
                return App.getContext().getString(R.string.KeyType_air_anion);
            case AirPowerSaving:
                return App.getContext().getString(R.string.KeyType_air_power_saving);
            case QuickCool:
                return App.getContext().getString(R.string.KeyType_air_quick_cool);
            case QuickHot:
                return App.getContext().getString(R.string.KeyType_air_quick_hot);
            // Auto uses KeyType_auto, the same string getFanSpeedStr shows for speeds it does not
            // list.
            case Auto:
                return App.getContext().getString(R.string.KeyType_auto);
            case Home:
                return App.getContext().getString(R.string.KeyType_home);
            case Settings:
                return App.getContext().getString(R.string.KeyType_setting);
            case PowerOn:
                return App.getContext().getString(R.string.KeyType_power_on);
            case PowerOff:
                return App.getContext().getString(R.string.KeyType_power_off);
            case Play:
                return App.getContext().getString(R.string.KeyType_play);
            case Pause:
                return App.getContext().getString(R.string.KeyType_pause);

            default:
                return "";
        }


    }

    /**
     * AC mode codes 0, 1, 3 and 4 have their own icons; 2 and any other code get the auto icon.
     */
    public static int getAcModelResId(int acModel) {
        switch (acModel) {
            case 0:
                return R.mipmap.icon_ac_model_refrigeration;
            case 1:
                return R.mipmap.icon_ac_model_heating;
            case 3:
                return R.mipmap.icon_ac_model_ventilation;
            case 4:
                return R.mipmap.icon_ac_model_dehumidification;
            default:
                return R.mipmap.icon_ac_model_auto;
        }
    }

    /**
     * Uses the same mode split as getAcModelResId, so the icon and the progress background always
     * agree for a given mode; keep the two case lists in step.
     */
    public static int getAcProgressBgResId(int acModel) {
        switch (acModel) {
            case 0:
                return R.mipmap.icon_btn_ac_progess_bg_refrigeration;
            case 1:
                return R.mipmap.icon_btn_ac_progess_bg_heating;
            case 3:
                return R.mipmap.icon_btn_ac_progess_bg_ventilation;
            case 4:
                return R.mipmap.icon_btn_ac_progess_bg_dehumidification;
            default:
                return R.mipmap.icon_btn_ac_progress_bg_auto;
        }
    }

    /**
     * Unlike getFanSpeedStr, the icons here start at 1: 1 and 2 have their own icons, 3 and 4
     * share one, and 0 or any other value gets the no-speed icon. For example, speed 4 returns
     * icon_btn_fan_speed_2, the same as 3.
     */
    public static int getFanSpeedResId(int speed) {
        switch (speed) {
            case 1:
                return R.mipmap.icon_btn_fan_speed;
            case 2:
                return R.mipmap.icon_btn_fan_speed_1;
            case 3:
            case 4:
                return R.mipmap.icon_btn_fan_speed_2;
            default:
                return R.mipmap.icon_btn_fan_speed_no;
        }
    }
}
