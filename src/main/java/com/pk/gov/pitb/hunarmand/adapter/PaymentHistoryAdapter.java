/*
 * Lists the payments of an installment plan in a RecyclerView, one row per Payment, numbered from
 * 1. Each row shows the transaction amount and payment status as given, plus a date built from the
 * payment's millisecond timestamp. formatTimestamp turns that timestamp into dd/MM/yyyy text, and
 * formatDate rewrites it as dd-MM-yyyy.
 */
package com.pk.gov.pitb.hunarmand.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.util.Calendar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.api.response.installment.plan.Payment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentViewHolder> {
    /**
     * Read by position when binding; null counts as an empty list.
     */
    private List<Payment> payments;

    public PaymentHistoryAdapter(List<Payment> payments, Context context) {
        this.payments = payments;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        // Each holder keeps its own views, and onBindViewHolder writes through its holder.
        private TextView numberView, dateView, amountView, statusView;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_no);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Parses dd/MM/yyyy text and returns it as dd-MM-yyyy, so only the separators change: day 05
     * of month 03 goes from 05/03 to 05-03, with the year unchanged. Both forms are echoed to
     * standard output.
     */
    private String formatDate(String stDate) {
        @SuppressLint("SimpleDateFormat") DateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
        @SuppressLint("SimpleDateFormat") DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            date = originalFormat.parse(stDate);
            System.out.println("Old Format :   " + originalFormat.format(date));
            System.out.println("New Format :   " + targetFormat.format(date));
        } catch (ParseException e) {
        }
        return targetFormat.format(date);
    }

    /**
     * Converts epoch milliseconds to day/month/year text in the device's default time zone.
     */
    public static CharSequence formatTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        Date date = cal.getTime();
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    // Each position gets its own view type.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_itemview_payment_history, parent, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        // Numbers come from the position, not the payment data, so position 0 shows "1)".
        holder.numberView.setText(String.valueOf(position + 1) + ")");
        holder.amountView.setText(payments.get(position).getTransactionAmount());
        holder.statusView.setText(payments.get(position).getPaymentStatus());
        try {
            // The timestamp text must parse as a long count of milliseconds. If parsing or
            // formatting throws, the exception is printed and the date view keeps its earlier
            // text.
            holder.dateView.setText(formatDate(String.valueOf(formatTimestamp(Long.parseLong(payments.get(position).getTransactionTimestamp())))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (payments != null) {
            return payments.size();
        } else {
            return 0;
        }
    }
}
