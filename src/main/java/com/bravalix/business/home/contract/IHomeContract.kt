/*
 * Empty MVP contract whose view and presenter add nothing to the base network interfaces.
 */
package com.bravalix.business.home.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView

interface IHomeContract {
    interface IView : INetWorkView

    interface IPresenter : INetWorkPresenter
}
