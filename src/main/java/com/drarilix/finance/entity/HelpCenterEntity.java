/*
 * Lists help-center modules, each pairing a moduleId with a moduleName; the list is null until
 * setHelpCenterModules is called.
 */
package com.drarilix.finance.entity;

import java.util.ArrayList;

/**
 * 帮助中心
 */
public class HelpCenterEntity {
    private ArrayList<HelpCenterModulesBean> helpCenterModules;

    public ArrayList<HelpCenterModulesBean> getHelpCenterModules() {
        return helpCenterModules;
    }

    public void setHelpCenterModules(ArrayList<HelpCenterModulesBean> helpCenterModules) {
        this.helpCenterModules = helpCenterModules;
    }

    /**
     * moduleId is text, so two modules match only when the strings are equal; for example "01" and
     * "1" differ.
     */
    public static class HelpCenterModulesBean {
        private String moduleId;
        private String moduleName;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
