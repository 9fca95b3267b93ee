package com.bravalix.business.setting.presenter

import com.baiju.bjlib.mvp.network.INetWorkView
import com.baiju.bjlib.mvp.network.NetWorkPresenter

/**
 * The splash screen's presenter; it makes no requests.
 */
class SettingPresenter : NetWorkPresenter<INetWorkView>()
