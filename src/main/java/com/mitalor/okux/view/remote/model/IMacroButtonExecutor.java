package com.mitalor.okux.view.remote.model;

/**
 * 宏按钮执行接口
 */
public interface IMacroButtonExecutor {
    /**
     * 执行自定义按钮
     * @param customButton 自定义按钮
     */
    void executeCustomButton(CustomButton customButton);
    
    /**
     * 执行宏按钮
     * @param macroButton 宏按钮
     */
    void executeMacroButton(MacroButton macroButton);
}
