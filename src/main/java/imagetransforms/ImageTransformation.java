package imagetransforms;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** How a timeline item's thumbnail is fitted: cropped to fill its square. */
public class ImageTransformation extends CenterCrop {
}
