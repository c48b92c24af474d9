package com.gallabex.kamilion.List;

//told which row of the bookmark list was tapped
public interface ItemClickListener {
    void onClick(int position);
}
