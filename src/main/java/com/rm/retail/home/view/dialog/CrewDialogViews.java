/*
 * Gathers the views of a crew dialog layout into public fields by looking each id up once under a
 * given root view. Callers can then use the fields without repeated lookups.
 */
package com.rm.retail.home.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.LoadBaseView;
import com.rm.retail.R;

public class CrewDialogViews {


    public EditText etCrewName;
    public TextView tvCrewName;
    public Button btnOk;
    public Button btnReset;
    public LinearLayout llCrewEdit;
    public LinearLayout llCrewTitle;
    public LinearLayout llAddLike;
    public ImageView ivCancel;
    public ImageView ivImage;
    public TextView tvTitle;
    public ImageView ivLikeScenes;
    public RecyclerView rvScenesDetail;
    public LoadBaseView lbView;

    /**
     * findViewById returns null for an id absent under the root, so a field whose id is not in the
     * inflated layout stays null.
     */
    public CrewDialogViews(View view) {
        ivCancel = view.findViewById(R.id.iv_cancel);
        ivImage = view.findViewById(R.id.iv_image);
        tvTitle = view.findViewById(R.id.tv_title);
        ivLikeScenes = view.findViewById(R.id.iv_like_scenes);
        rvScenesDetail = view.findViewById(R.id.rv_scenes_detail);
        btnReset = view.findViewById(R.id.btn_reset);
        btnOk = view.findViewById(R.id.btn_ok);
        lbView = view.findViewById(R.id.lb_view);
        llAddLike = view.findViewById(R.id.ll_add_like);
        llCrewTitle = view.findViewById(R.id.ll_crew_title);

        // These three views form the name-editing part of the dialog.
        llCrewEdit = view.findViewById(R.id.ll_crew_edit);
        etCrewName = view.findViewById(R.id.et_crew_name);
        tvCrewName = view.findViewById(R.id.tv_crew_name);
    }
}
