/*
 * Shows the member's uploaded documents: four fixed image slots for file types 1 to 4 and a list
 * of extra named files for type 5. Each type is fetched separately from the server for the user id
 * stored under accGuId. Tapping a slot, or confirming a new file name, records its type in code
 * and opens ModifyPictureActivity with that type and a label. When the fragment becomes visible
 * again, onVisibleToUser refetches only the type held in code and then clears it, so returning
 * from that screen refreshes just the slot that was edited.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.ModifyPictureActivity
import com.dalnetix.xyrmembers.adapter.AttachmentAdapter
import com.dalnetix.xyrmembers.bean.MemberFilesBean
import com.dalnetix.xyrmembers.net.Entity.MemberFilesGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class AttachmentFragment : BaseLazyFragment() {

    val mContext: Context get() = requireActivity()
    private var attachmentAdapter: AttachmentAdapter? = null
    var userUUID: String = ""
    /**
     * Type of the file last sent to ModifyPictureActivity, 1 to 5, or 0 when no refresh is
     * pending.
     */
    var code = 0
    /**
     * Backs the adapter for type-5 files. It is refilled in place, so the adapter built in intView
     * keeps seeing the same list object.
     */
    var memberFilesList = ArrayList<MemberFilesBean>()

    override fun onFirstVisibleToUser() {
        userUUID = SPUtils.get("accGuId", "").toString()
        intView()
        // The five requests run independently, and each writes only to its own view or to the
        // list, so their replies may arrive in any order.
        MemberFilesGet(1)
        MemberFilesGet(2)
        MemberFilesGet(3)
        MemberFilesGet(4)
        MemberFilesGet(5)
    }

     override fun onVisibleToUser() {
         when (code) {
             1 -> MemberFilesGet(1)
             2 -> MemberFilesGet(2)
             3 -> MemberFilesGet(3)
             4 -> MemberFilesGet(4)
             // Type 5 also hides the new-file form, so the form is closed when the user comes
             // back.
             5 -> {
                 requireView().findViewById<LinearLayout>(R.id.ly_newFile).visibility = View.GONE;
                 MemberFilesGet(5)
             }
         }
         // Reset so that a later return to this fragment without an edit fetches nothing.
         code =0


    }


    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_attachment
    }


    override fun onInvisibleToUser() {
    }


    fun intView() {
        // The new-file name form starts hidden, and the ly_add click shows it.
        requireView().findViewById<LinearLayout>(R.id.ly_newFile).visibility = View.GONE;
        attachmentAdapter = AttachmentAdapter(memberFilesList, mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_more).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_more).adapter = attachmentAdapter
        attachmentAdapter?.setOnItemClickListener(object : AttachmentAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }
        })

        requireView().findViewById<ImageView>(R.id.img_cradZFile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Set before leaving so onVisibleToUser knows which slot to refresh. Types 2 to 4
                // below follow the same pattern with their own labels.
                code = 1;
                val intent = Intent(mContext, ModifyPictureActivity::class.java)
                intent.putExtra("code", 1)
                intent.putExtra("mem_files", "身份证正面")
                startActivity(intent)
            }
        })
        requireView().findViewById<ImageView>(R.id.img_cradFFile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                code = 2;
                val intent = Intent(mContext, ModifyPictureActivity::class.java)
                intent.putExtra("code", 2)
                intent.putExtra("mem_files", "身份证反面")
                startActivity(intent)
            }
        })
        requireView().findViewById<ImageView>(R.id.img_hkFile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                code = 3;
                val intent = Intent(mContext, ModifyPictureActivity::class.java)
                intent.putExtra("code", 3)
                intent.putExtra("mem_files", "户口本")
                startActivity(intent)
            }
        })
        requireView().findViewById<ImageView>(R.id.img_zcFile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                code = 4;
                val intent = Intent(mContext, ModifyPictureActivity::class.java)
                intent.putExtra("code", 4)
                intent.putExtra("mem_files", "资产证明")
                startActivity(intent)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ly_add).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                requireView().findViewById<LinearLayout>(R.id.ly_newFile).visibility = View.VISIBLE
            }

        })

        requireView().findViewById<ImageView>(R.id.img_newFile).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                // An empty name shows a toast and opens nothing, leaving code unchanged.
                if (requireView().findViewById<EditText>(R.id.ed_fileNames).text.length ==0){
                    ToastCustom.toast("请输入证件名称!")
                }else  {
                    code = 5;
                    // For type 5 the typed name is sent as the label instead of a fixed one.
                    var fileName = requireView().findViewById<EditText>(R.id.ed_fileNames).text.toString()
                    val intent = Intent(mContext, ModifyPictureActivity::class.java)
                    intent.putExtra("code", 5)
                    intent.putExtra("mem_files", fileName)
                    startActivity(intent)
                }

            }

        })
    }

    /**
     * Fetches the files of one type and places them by type. For types 1 to 4 the first item's URL
     * is loaded into that slot's image; for type 5 the whole reply replaces memberFilesList.
     * Replies whose rcode is not 1, or whose content is null, change nothing.
     */
    fun MemberFilesGet(file_type: Int) {
        RequestDao.getInstance().MemberFilesGet(userUUID,file_type,object :
            CallBack<MemberFilesGetEntity>() {
            override fun onSuccess(t: MemberFilesGetEntity?) {
                if (t!!.rcode == 1) {
                    if (t.page.content != null) {
                        val contentArray = t.page.content;
                        // A fixed slot with no file of its type yet stays as it is.
                        if (file_type != 5 && contentArray.isEmpty()) return
                       when (file_type) {
                           1 ->  showImgView(requireView().findViewById<ImageView>(R.id.img_cradZFile),contentArray[0].getMem_url())
                           2 -> showImgView(requireView().findViewById<ImageView>(R.id.img_cradFFile),contentArray[0].getMem_url())
                           3 -> showImgView(requireView().findViewById<ImageView>(R.id.img_hkFile),contentArray[0].getMem_url())
                           4 -> showImgView(requireView().findViewById<ImageView>(R.id.img_zcFile),contentArray[0].getMem_url())
                           // An empty type-5 reply clears the list, so files removed on the server
                           // also disappear here.
                           5 -> {
                               L.e("file_type=$file_type");
                               memberFilesList.clear()
                               memberFilesList.addAll(contentArray)
                               attachmentAdapter?.notifyDataSetChanged()
                           }
                        }
                    }
                }
            }

            // A failed request leaves the slot or list showing what it already had.
            override fun onFail(e: Throwable?) {

            }

        })
    }
    /**
     * Loads the image at the URL into the given view with Glide, rounding its corners with a
     * 4-pixel radius.
     */
    fun showImgView(img:ImageView, url:String) {
        Glide.with(mContext).load(url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(4))).into(img)
    }
}
