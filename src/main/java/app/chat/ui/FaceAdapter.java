/*
 * A RecyclerView adapter for an emoji picker. setFaces replaces the list of code points, and each
 * bound cell either shows the emoji as text or, for the Integer.MAX_VALUE marker, a button layout
 * instead. Both views in a cell carry the code point as their tag and use the adapter as their
 * click listener. onClick reads the tag and forwards it to the registered OnFaceClickListener.
 */
package app.chat.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.EmojiUtils;

import com.chaofanhy.garsalor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情列表的adapter
 */
public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> implements View.OnClickListener {

    /**
     * These are the code points to show; Integer.MAX_VALUE marks a button cell rather than an
     * emoji.
     */
    public List<Integer> faces = new ArrayList<>();
    //点击回调
    public OnFaceClickListener listener;
    /**
     * This field is only checked for null in onClick; without an input field, clicks are dropped.
     */
    public EditText inputText;
    public Context context;

    public FaceAdapter(Context context, EditText inputText) {
        this.inputText = inputText;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FaceViewHolder holder, int position) {

        int faceCodePoint = faces.get(position);
        // For example, a list ending in MAX_VALUE shows its last cell as the button. Each branch
        // sets both visibilities because holders are recycled and may keep the previous cell's
        // state.
        if (faceCodePoint == Integer.MAX_VALUE) {
            holder.faceImage.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.faceImage.setVisibility(View.VISIBLE);
            holder.buttonLayout.setVisibility(View.GONE);
            /**
             * 加载表情
             */
            holder.faceImage.setText(EmojiUtils.getEmojiSpan(context, faceCodePoint));
        }
        // Both views get the tag, so either click path gives onClick the same value, including
        // MAX_VALUE for the button.
        holder.faceImage.setTag(faceCodePoint);
        holder.buttonLayout.setTag(faceCodePoint);

    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuan_face_item, parent, false);
        FaceViewHolder viewHolder = new FaceViewHolder(view);
        // Listeners are set once per holder, not on every bind; the tag set in onBindViewHolder
        // tells clicks apart.
        viewHolder.buttonLayout.setOnClickListener(this);
        viewHolder.faceImage.setOnClickListener(this);
        return viewHolder;
    }

    public void setFaces(List<Integer> faces) {
        this.faces.clear();
        // The items are copied into the adapter's own list. This method does not notify the
        // RecyclerView, so callers need to do that after changing the list.
        this.faces.addAll(faces);
    }

    @Override
    public int getItemCount() {
        return this.faces.size();
    }

    @Override
    public void onClick(View v) {

        Object object = v.getTag();

        // Clicks on views without an Integer tag are ignored.
        if (!(object instanceof Integer)) {
            return;
        }

        if (this.inputText == null) {
            return;
        }

        // With no listener set, a click does nothing. The button's MAX_VALUE reaches the listener
        // like any emoji code.
        if (listener != null) {
            listener.onFaceClick((Integer)object);
        }
    }

    public void setOnFaceClickListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    public interface OnFaceClickListener {
        void onFaceClick(int emojiCode);
    }

    public static class FaceViewHolder extends RecyclerView.ViewHolder{

        public TextView faceImage;

        public RelativeLayout buttonLayout;

        public FaceViewHolder(View itemView) {
            super(itemView);
            faceImage = itemView.findViewById(R.id.faceImg);
            buttonLayout = itemView.findViewById(R.id.btnLayout);
        }
    }

}
