package com.drarilix.finance.business.dtb.view;

import com.drarilix.finance.app.AppView;
import com.drarilix.finance.entity.ProjectDetailsEntity;

/***
 *
 * 项目详情界面view层
 */
public interface ProjectDetailsView extends AppView {

    /***
     *
     * @param projectDetailsEntity 项目详情实体类
     */
    void showDetails(ProjectDetailsEntity projectDetailsEntity);

    /***
     *
     * @param isShow 是否显示加载框
     */
    void showLoading(boolean isShow);
}
