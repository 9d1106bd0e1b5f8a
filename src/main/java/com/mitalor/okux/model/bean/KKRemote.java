/*
 * Remote-control record that adds custom and macro button lists, created on first use, plus
 * several name and id strings, to the base brand, device type and infrared data. The getters and
 * add methods create an empty list on first use, whereas the find methods return null when no list
 * exists; the setters can put null back.
 */
package com.mitalor.okux.model.bean;

import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.MacroButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建遥控器实体类
 */
public class KKRemote extends KKRemoteV1 {

    private List<CustomButton> customButtonList;

    private List<MacroButton> macroButtonList;

    public String reName = "";
    public String simpleName = "";
    public String diyRemoteUUID = "";//当前diy遥控器的uuid
    public String ownRemoteUUID = "";//红外遥控器的uuid
    public String USBRemoteID = "";
    public String EditingRemoteUUID = "";
    public String MouseRemoteID = "";
    public String KeyBoardRemoteID = "";
    public String SwitchBotRemoteID = "";


    public List<CustomButton> getCustomButtonList() {
        // The new list is kept, so items a caller adds to the returned list persist.
        if (customButtonList == null) {
            customButtonList = new ArrayList<>();
        }
        return customButtonList;
    }

    public void setCustomButtonList(List<CustomButton> customButtonList) {
        this.customButtonList = customButtonList;
    }

    public List<MacroButton> getMacroButtonList() {
        if (macroButtonList == null) {
            macroButtonList = new ArrayList<>();
        }
        return macroButtonList;
    }

    public void setMacroButtonList(List<MacroButton> macroButtonList) {
        this.macroButtonList = macroButtonList;
    }

    public void addCustomButton(CustomButton button) {
        if (customButtonList == null) {
            customButtonList = new ArrayList<>();
        }
        customButtonList.add(button);
    }

    public void addMacroButton(MacroButton button) {
        if (macroButtonList == null) {
            macroButtonList = new ArrayList<>();
        }
        macroButtonList.add(button);
    }

    public CustomButton findCustomButtonById(String id) {
        if (customButtonList == null) {
            return null;
        }

        for (CustomButton button : customButtonList) {
            // Returns the first match in list order, so when ids repeat, the later buttons with
            // that id are never found.
            if (button.getButtonId().equals(id)) {
                return button;
            }
        }
        return null;
    }

    public MacroButton findMacroButtonById(String id) {
        if (macroButtonList == null) {
            return null;
        }

        for (MacroButton button : macroButtonList) {
            // Uses the same first-match rule as custom buttons, keyed on the macro id.
            if (button.getMacroId().equals(id)) {
                return button;
            }
        }

        return null;
    }
}
