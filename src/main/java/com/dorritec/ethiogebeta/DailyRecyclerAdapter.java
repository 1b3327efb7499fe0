/*
 * Turns each daypack in a list into a row of the item_voicedaily layout, showing its amount, price
 * and icon. Tapping a row hands that row's amount and price text to the Manager given through
 * setManager, and the fragments use that call to open a purchase dialog. The manager field starts
 * null, so setManager has to run before the first tap.
 */
package com.dorritec.ethiogebeta;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DailyRecyclerAdapter extends RecyclerView.Adapter<DailyRecyclerAdapter.MyViewHolder>  {

    Context mContext;
    List<daypack> mData;
    /**
     * Null until setManager runs; the click listener reads it when the row is tapped, not when the
     * row is bound.
     */
    Manager manager;

    public DailyRecyclerAdapter(Context mContext, List<daypack> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_voicedaily,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
       // Views are looked up again on each bind, so a recycled holder always shows the data for
       // its current position.
       View itemView = holder.itemView;

        final TextView amount = itemView.findViewById(R.id.amount_dvoice);
        final TextView price = itemView.findViewById(R.id.price_dvoice);
        ImageView image = itemView.findViewById(R.id.img_amount);
        amount.setText(mData.get(position).getAmount());
        price.setText(mData.get(position).getPrice());
        image.setImageResource(mData.get(position).getPhoto());

        // Copied into finals so the listener sends this position's text even after the row is
        // rebound.
        final String am = amount.getText().toString();
        final String pr = price.getText().toString();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.showdialoug(am,pr);
            }
        });
    }
    public void setManager(Manager manager){
      this.manager=manager;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tv_amount, tv_price;
        View itemView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
