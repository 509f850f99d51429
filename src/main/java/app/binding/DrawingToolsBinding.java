/*
 * Gathers the drawing panel's clear button and three lists so the map screen can attach adapters
 * and the clear action in one place. The caller builds it from views it already holds, and no
 * inflation or lookup happens here.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the map's drawing tools panel: the panel itself, its clear button and its colour,
 * marker and sketch lists.
 */
public final class DrawingToolsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button btnClearArt;

  @NonNull
  public final RecyclerView recyclerViewColors;

  @NonNull
  public final RecyclerView recyclerViewMarker;

  @NonNull
  public final RecyclerView recyclerViewSketch;

  public DrawingToolsBinding(LinearLayout content, Button btnClearArt, RecyclerView recyclerViewColors,
      RecyclerView recyclerViewMarker, RecyclerView recyclerViewSketch) {
    this.content = content;
    this.btnClearArt = btnClearArt;
    this.recyclerViewColors = recyclerViewColors;
    this.recyclerViewMarker = recyclerViewMarker;
    this.recyclerViewSketch = recyclerViewSketch;
  }

  /**
   * The root is the panel LinearLayout content itself, so hiding or showing getRoot toggles the
   * whole panel.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return content;
  }
}
