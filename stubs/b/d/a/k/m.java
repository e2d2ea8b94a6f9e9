// com.bumptech.glide.manager.RequestManagerTreeNode under the shrunk name the app's code uses.
package b.d.a.k;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface m extends RequestManagerTreeNode {
}
