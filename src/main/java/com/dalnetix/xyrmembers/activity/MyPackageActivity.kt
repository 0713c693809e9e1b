/*
 * Shows the signed-in member's packages as a paged list and lets each one be cancelled. Every
 * onResume runs inView, which swaps in a fresh list, adapter and page counter and then loads page
 * 1. Scrolling to the last row while idle loads the next page. Each list reply rebuilds the list
 * from the saved full pages plus the page just fetched, then requests details for every row. A
 * successful cancel calls inView again, so the list starts over from page 1.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.MyPackageAdapter
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.Entity.MemberServiceEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealInfoEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_my_package.*

//我的套餐

class MyPackageActivity : BaseActivity() {
    // Rebuilt by inView together with the list it shows, so the list and detail callbacks notify
    // whichever adapter is current.
    private var myPackageAdapter: MyPackageAdapter? = null
    // Rows the adapter shows; inView replaces this object, and the list reply compares against it
    // to drop answers meant for an older list.
    var memberServiceList: ArrayList<MemberServiceBean> = ArrayList()
    var commonList: ArrayList<MemberServiceBean> = ArrayList()
    // Next page to request; it only moves on after a full page, so a short last page is requested
    // again at the bottom.
    private var page=1    //默认值
    // Rows per request; a reply of exactly this many means more may follow.
    private var pageSize=10    //默认值
    // Adapter position of the last visible row, updated on each scroll step and read when
    // scrolling stops.
    private var lastVisibleItem = 0
    // Rows of every full page received so far, the base each list reply is rebuilt on.
    private var tempDatas = ArrayList<MemberServiceBean>()

    var userUUID=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_package)

        // Member id stored under accGuId, or an empty string if none; it is sent with every
        // request here.
        userUUID=SPUtils.get("accGuId","").toString()

        tv_title.text = "我的套餐"

        img_back.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloading here rather than in onCreate makes the list current again after returning from
        // another screen.
        inView()
    }


    fun inView(){
        // A new list object rather than clear(), so replies still in flight for the old list fail
        // the guard and are dropped.
        memberServiceList = ArrayList()
        page=1
        lastVisibleItem=0
        tempDatas = ArrayList() // 临时存放数据

        myPackageAdapter = MyPackageAdapter(memberServiceList, this)
        val layoutManager = LinearLayoutManager(this)
        rv_package.setLayoutManager(layoutManager)
        rv_package.setAdapter(myPackageAdapter)

        myPackageAdapter!!.setOnItemClickListener(object : MyPackageAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //按钮点击事件
                var memBean = memberServiceList[position]

                //取消状态
                MemberServiceChangeState(memBean.ssapp_uuid)

            }

        })

        //监听滚动事件
        rv_package.clearOnScrollListeners()
        // Listeners were cleared just before, so repeated inView calls leave only this one
        // attached.
        rv_package.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loads more only when the list comes to rest with its last row showing: with 10
                // rows, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == myPackageAdapter!!.getItemCount()) {
                    //滚动到底部
                    getMemberServiceSetmealList()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })

        getMemberServiceSetmealList()

    }

    //获取我的套餐列表
    fun getMemberServiceSetmealList(){
        // A reply counts only for the list and page it was asked for: a rebuild replaces the
        // list, and a reply for the same page that came first moves page on.
        val list = memberServiceList; val asked = page
        RequestDao.getInstance()
            .getMemberServiceSetmealList(page, pageSize, userUUID, "", object : CallBack<MemberServiceEntity>(){
                override fun onSuccess(t: MemberServiceEntity?) {
                    if (list !== memberServiceList || asked != page) return
                    // Rebuilt from scratch, saved full pages first and then this reply, so
                    // refetching a short page replaces its rows instead of doubling them.
                    memberServiceList.clear()
                    if (tempDatas.size != 0) {
                        memberServiceList.addAll(tempDatas)
                    }

                    //赋值
                    if (t!!.page != null) {
                        if (t!!.page.content != null && t!!.page.content.size > 0) {
                            memberServiceList.addAll(t!!.page.content)   //获取data数据

                            // With pageSize 10, page 1 brings 10 rows, which are saved, and page
                            // becomes 2; page 2 brings 4, the list shows 14, and page stays 2 for
                            // the next bottom scroll.
                            if (t!!.page.content.size == pageSize) {   //表示返回数据与每页条数相等，即还有更多数据
                                tempDatas.addAll(t!!.page.content)   //把返回数据保存临时变量中
                                page++
                            }

                            // Details are requested again for every row in the list, not only for
                            // the rows just added.
                            for (memberServiceBean in memberServiceList) {
                                MemberServiceSetmealDetail(memberServiceBean)
                            }
                        }
                        myPackageAdapter!!.notifyDataSetChanged()
                    }

                }

                override fun onFail(e: Throwable?) {

                }
            })
    }

    //获取套餐详情
    fun MemberServiceSetmealDetail(memberServiceBean: MemberServiceBean){
        // Fills one row's detail list; each reply replaces that row's list and redraws the whole
        // adapter, so replies may arrive in any order.
        RequestDao.getInstance()
            .MemberServiceSetmealDetail(memberServiceBean.service_setmeal_uuid, memberServiceBean.mem_uuid, memberServiceBean.ssapp_uuid, object : CallBack<ServiceSetmealInfoEntity>(){
                override fun onSuccess(t: ServiceSetmealInfoEntity?) {
                    // Reset before filling, so a repeated request doesn't append to earlier
                    // details.
                    memberServiceBean.setmealInfoBeanList= ArrayList()

                    //赋值
                    if (t!!.page != null) {
                        if (t!!.page.content != null && t!!.page.content.size > 0) {
                            memberServiceBean.setmealInfoBeanList.addAll(t!!.page.content)   //获取data数据
                        }
                        myPackageAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onFail(e: Throwable?) {

                }
            })
    }

    //取消套餐
    fun MemberServiceChangeState(ssapp_uuid:String){
        // Asks the server to set this package's state to 2. On rcode 1 the whole list reloads from
        // page 1 through inView; otherwise the server's desc is shown.
        RequestDao.getInstance()
            .MemberServiceChangeState(userUUID,ssapp_uuid,"2",object : CallBack<MsmCodeGetEntity>(){
                override fun onSuccess(t: MsmCodeGetEntity?) {

                    if (t!!.rcode==1){
                        ToastCustom.toast("套餐已取消！")
                        inView()
                    }else{
                        ToastCustom.toast(t.desc)
                    }
                }

                override fun onFail(e: Throwable?) {

                }
            })
    }

}
