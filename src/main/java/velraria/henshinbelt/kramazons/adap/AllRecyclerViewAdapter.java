/*
 * Shows a list of ModelData in a RecyclerView, one row per entry, each inflated from
 * item_ringtone. Each row shows the entry's title as text and its photo field as a drawable
 * resource. The constructor keeps the caller's list by reference, so a caller that later changes
 * it must notify the adapter itself.
 */
package velraria.henshinbelt.kramazons.adap;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import velraria.henshinbelt.kramazons.R;
import velraria.henshinbelt.kramazons.util.ModelData;

public class AllRecyclerViewAdapter extends RecyclerView.Adapter<AllRecyclerViewAdapter.MyViewHolder> {

    private List<ModelData> listData;

    /**
     * Looks up the two child views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgV;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_grid);
            imgV = view.findViewById(R.id.img_grid);
        }
    }
    public AllRecyclerViewAdapter(List<ModelData> listData) {
        this.listData = listData;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ringtone, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelData data = listData.get(position);
        holder.tvName.setText(data.title);
        // photo is used as a resource id, so it must name a drawable rather than hold image data.
        holder.imgV.setImageResource(data.photo);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
