// Stand-in for androidx.databinding.ViewDataBinding (data binding runtime, not served on Maven Central): inflates a layout,
// collects its views into binding slots and creates the generated <Layout>BindingImpl found by name (no generated mapper is needed).
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
  private final View mRoot;

  /**
   * The component and field count are ignored here; the real runtime keeps the component and makes
   * that many listeners for observable fields.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mRoot = root;
  }

  /** Layouts included with a binding of their own; the app's one data-binding layout passes none. */
  public static class IncludedLayouts {
  }

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  public abstract boolean setVariable(int variableId, @Nullable Object value);

  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  protected abstract void executeBindings();

  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Runs the pending bindings at once (the real runtime waits for the next frame). */
  protected void requestRebind() {
    executePendingBindings();
  }

  /** Marks the root so that bind() on the same view returns this binding. */
  protected void setRootTag(View view) {
    // The binding goes into the view's plain tag, replacing any "layout/..." tag, whereas the real
    // runtime stores it under a separate tag key.
    view.setTag(this);
  }

  /**
   * Fills slot 0 with the root tagged "layout/..._0", slot N with a view tagged "binding_N", and
   * the slot given by viewsWithIds for every view with such an id.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    // The includes argument is ignored, so included layouts get no binding of their own, unlike in
    // the real runtime.
    Object[] bindings = new Object[numBindings];
    collect(root, bindings, viewsWithIds);
    return bindings;
  }

  private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
    Object tag = view.getTag();
    int slot = -1;
    if (tag instanceof String && ((String) tag).startsWith("layout/")) {
      slot = 0;
    } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
      slot = Integer.parseInt(((String) tag).substring("binding_".length()));
    } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
      slot = viewsWithIds.get(view.getId(), -1);
    }
    if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
      bindings[slot] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), bindings, viewsWithIds);
      }
    }
  }

  @SuppressWarnings("unchecked")
  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent && parent != null) {
      view = parent.getChildAt(parent.getChildCount() - 1);
    }
    return (T) bind(bindingComponent, view, layoutId);
  }

  /** Returns the binding already set on the view, or creates <package>.databinding.<Layout>BindingImpl. */
  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    if (view.getTag() instanceof ViewDataBinding) {
      return (ViewDataBinding) view.getTag();
    }
    String pkg = view.getResources().getResourcePackageName(layoutId);
    StringBuilder name = new StringBuilder(pkg).append(".databinding.");
    for (String part : view.getResources().getResourceEntryName(layoutId).split("_")) {
      if (!part.isEmpty()) {
        name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
      }
    }
    try {
      return (ViewDataBinding) Class.forName(name.append("BindingImpl").toString())
          .getConstructor(DataBindingComponent.class, View.class)
          .newInstance(bindingComponent, view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("No data binding for layout " + layoutId, e);
    }
  }
}
