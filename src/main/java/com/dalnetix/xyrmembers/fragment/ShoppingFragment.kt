/*
 * Shows a horizontal strip of product categories above a two-column grid of goods for the selected
 * category, loading goods one page at a time as the grid is scrolled to its end. Both visibility
 * callbacks run intView, which logs a visit, resets paging, rebuilds the lists and adapters, then
 * requests categories. The category reply selects the first category and requests its first goods
 * page. goodsList, tempDatas and page are shared by the scroll listener, the category click and
 * the request callbacks; each goods reply rebuilds goodsList from tempDatas plus the newly
 * returned page.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.SearchActivity
import com.dalnetix.xyrmembers.activity.ShoppingActivity
import com.dalnetix.xyrmembers.adapter.GoodsAdapter
import com.dalnetix.xyrmembers.adapter.GoodsTypeAdapter
import com.dalnetix.xyrmembers.bean.GoodsTypeBean
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.net.Entity.GoodsTypeEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import kotlinx.android.synthetic.main.fragment_shopping.*

/**
 * 商城
 */
class ShoppingFragment :
    BaseLazyFragment() {

    // The attached activity, read at each use, serves as the context for adapters, layout managers
    // and intents.
    val mContext: Context get() = requireActivity()

    // Both lists are replaced with new objects on reset, and each adapter holds the list it was
    // built with, so a replaced list also needs a new adapter.
    var goodsTypeList = arrayListOf<GoodsTypeBean>()
    var goodsList = arrayListOf<ServiceBean>()

    private var goodsTypeAdapter: GoodsTypeAdapter? = null
    private var goodsAdapter: GoodsAdapter? = null

    // The 1-based number of the next goods page to request; it advances only after a full page
    // arrives.
    private var page = 1
    private var lastVisibleItem = 0
    private var pageSize = 10
    // Holds every full page loaded so far. Example: page 1 returns 10 items, so goodsList and
    // tempDatas both hold 10 and page becomes 2. Page 2 returns 4, so goodsList becomes 10 + 4 =
    // 14, while tempDatas stays at 10 and page stays 2. A later request for page 2 then replaces
    // those 4 items rather than appending duplicates.
    private var tempDatas = arrayListOf<ServiceBean>()
    // Stays empty until the category reply or a category tap sets it; it is sent as the category
    // filter for goods requests.
    private var goods_type_uuid = ""

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_shopping
    }

    override fun onFirstVisibleToUser() {
        intView()
    }

    override fun onVisibleToUser() {
        intView()
    }

    override fun onInvisibleToUser() {

    }

    fun intView() {
        SysVisitlogAdd()

        ed_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext, SearchActivity::class.java)
                intent.putExtra("code", 1)
                startActivity(intent)
            }

        })

        // Paging is reset before goodsListView runs, so the new adapter is bound to the fresh
        // goodsList.
        page = 1
        lastVisibleItem = 0
        tempDatas = arrayListOf()
        goodsList = arrayListOf()

        goodsTypeList = arrayListOf()
        goodsTypeAdapter = GoodsTypeAdapter(goodsTypeList, mContext)
        rv_type.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rv_type.adapter = goodsTypeAdapter
        // 商品分类点击事件
        goodsTypeAdapter!!.setOnItemClickListener(object : GoodsTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                goods_type_uuid = goodsTypeList[position].service_type_uuid
                page = 1
                lastVisibleItem = 0
                tempDatas = arrayListOf()
                goodsList = arrayListOf()
                // A fresh goodsList needs a new adapter, so the grid is rebuilt before its first
                // page is fetched.
                goodsListView()
                getGoodsList_2()

                // Every flag is cleared so only the tapped category stays marked as chosen.
                var i = 0
                while (i < goodsTypeList.size) {
                    goodsTypeList[i].isChoose = false
                    i++
                }
                goodsTypeList[position].isChoose = true
                goodsTypeAdapter!!.notifyDataSetChanged()
            }
        })

        goodsListView()
        getGoodsTypeList_2()
    }

    fun goodsListView() {
        goodsAdapter = GoodsAdapter(goodsList, mContext)
        var manager = GridLayoutManager(mContext, 2)
        rv_shop.layoutManager = manager
        rv_shop.adapter = goodsAdapter

        goodsAdapter!!.setOnItemClickListener(object : GoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                var intent = Intent(mContext, ShoppingActivity::class.java)
                intent.putExtra("goods_uuid", goodsList[position].service_uuid)
                startActivity(intent)
            }

        })

        // goodsListView runs on every reset, so old listeners are removed first; otherwise each
        // one would fire its own fetch at the end of the list.
        rv_shop.clearOnScrollListeners()
        rv_shop.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //newState是当前RecyclerView滑动的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A fetch starts only once scrolling stops with the final item visible. For
                    // example, with 10 items, lastVisibleItem 9 gives 9 + 1 = 10.
                    if (lastVisibleItem + 1 == goodsAdapter!!.getItemCount()) {
                        getGoodsList_2()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //最后一个可见的ITEM
                lastVisibleItem = manager.findLastVisibleItemPosition()
            }

        })
    }

    fun getGoodsTypeList_2() {
        RequestDao.getInstance()
            .getGoodsTypeList(
                1,
                1000,
                1,
                1,
                object : CallBack<GoodsTypeEntity>() {
                    override fun onSuccess(t: GoodsTypeEntity?) {

                        // The list is cleared before the null check, so a null reply leaves the
                        // strip empty and then throws.
                        goodsTypeList.clear()
                        if (t == null) {
                            throw NullPointerException()
                        }
                        if (t.page == null) {

                        } else {
                            if (t.page.content != null && t.page.content.size > 0) {
                                goodsTypeList.addAll(t.page.content)
                            }
                            // The first category is preselected and its goods requested, so the
                            // grid is never left without a filter once categories exist.
                            if (goodsTypeList != null && goodsTypeList.size > 0) {
                                goods_type_uuid = goodsTypeList[0].service_type_uuid
                                goodsTypeList[0].isChoose = true
                                getGoodsList_2()
                            }

                            goodsTypeAdapter!!.notifyDataSetChanged()
                        }
                    }

                    // On failure the category list stays as it was and no goods are requested.
                    override fun onFail(e: Throwable?) {

                    }

                }
            )
    }

    fun getGoodsList_2() {
        // The list object and page number at request time are kept so the reply can be matched
        // against the state current when it arrives.
        val list = goodsList; val asked = page
        RequestDao.getInstance()
            .getServiceList(
                page,
                pageSize,
                "1",
                goods_type_uuid,
                "",
                "",
                object : CallBack<ServiceEntity>() {
                    override fun onSuccess(t: ServiceEntity?) {
                        // A reply for a category or list since rebuilt, or for a page another
                        // reply already added, is dropped.
                        if (list !== goodsList || asked != page) return
                        // goodsList is rebuilt from the stored full pages rather than appended to,
                        // so a repeated request for a partial page cannot duplicate items.
                        goodsList.clear()
                        if (tempDatas.size != 0) {
                            goodsList.addAll(tempDatas)
                        }
                        if (t == null) {
                            throw NullPointerException()
                        }

                        if (t.page == null) {

                        } else {
                            if (t.page.content != null && t.page.content.size > 0) {
                                goodsList.addAll(t.page.content)
                                // A short page is left out of tempDatas and page is not advanced,
                                // so the next fetch asks for the same page again.
                                if (t.page.content.size == pageSize) {
                                    tempDatas.addAll(t.page.content)
                                    page++
                                }
                            }

                            goodsAdapter!!.notifyDataSetChanged()
                        }
                    }

                    // On failure page stays unchanged, so the next scroll to the end retries the
                    // same page.
                    override fun onFail(e: Throwable?) {

                    }

                }
            )
    }

    //添加访问日志
    fun SysVisitlogAdd() {
        // Reports a visit under a fixed label; the reply and any failure are ignored.
        RequestDao.getInstance()
            .SysVisitlogAdd("","健康商城",object :CallBack<MsmCodeGetEntity>(){
                override fun onSuccess(t: MsmCodeGetEntity?) {

                }

                override fun onFail(e: Throwable?) {

                }

            })
    }
}
