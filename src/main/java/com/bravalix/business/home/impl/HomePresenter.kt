/*
 * Binds IHomeContract's view to NetWorkPresenter and declares no members of its own.
 */
package com.bravalix.business.home.impl

import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.business.home.contract.IHomeContract

class HomePresenter : NetWorkPresenter<IHomeContract.IView>(), IHomeContract.IPresenter
