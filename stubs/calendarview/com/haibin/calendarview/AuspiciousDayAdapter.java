/*
 * Stand-in for a custom fork of haibin CalendarView (com.haibin:calendarview), which the registry
 * does not serve; the fork-only classes and setters exist in no published version.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Legend of auspicious-day grades: a coloured dot and the grade's name per item. */
public class AuspiciousDayAdapter extends RecyclerView.Adapter<AuspiciousDayAdapter.Holder> {

    private final Context context;
    private final List<GradeModel> grades;

    public AuspiciousDayAdapter(Context context, List<GradeModel> grades) {
        this.context = context;
        this.grades = grades;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setCompoundDrawablePadding(dp(4));
        view.setPadding(dp(4), dp(2), dp(4), dp(2));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GradeModel grade = grades.get(position);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(grade.getColor());
        dot.setSize(dp(8), dp(8));
        holder.text.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
        holder.text.setText(grade.getName());
    }

    @Override
    public int getItemCount() {
        return grades == null ? 0 : grades.size();
    }

    private int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
