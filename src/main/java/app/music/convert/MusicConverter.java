/*
 * Copies music fields between the database bean and the app model in both directions, one object
 * or a whole list at a time.
 */
package app.music.convert;

import com.garsalor.data.model.MusicModel;
import com.garsalor.db.bean.DbMusicBean;

import java.util.ArrayList;
import java.util.List;

public class MusicConverter {

    public static MusicModel toMusicModel(DbMusicBean bean) {
        // The bean's id is not carried over; the model receives only path, name, size and
        // duration.
        MusicModel model = new MusicModel();
        model.path = bean.getPath();
        model.name = bean.name;
        model.size = bean.size;
        model.duration = bean.duration;
        return model;
    }

    /**
     * Keeps the list's order, and a null list throws at beans.size().
     */
    public static List<MusicModel> toMusicModelList(List<DbMusicBean> beans) {
        List<MusicModel> models = new ArrayList<>(beans.size());
        for (DbMusicBean bean : beans) {
            models.add(toMusicModel(bean));
        }
        return models;
    }

    public static DbMusicBean toDbMusicBean(MusicModel model) {
        // id is not set here, so it keeps whatever the DbMusicBean constructor gives it.
        DbMusicBean bean = new DbMusicBean();
        bean.setPath(model.path);
        bean.name = model.name;
        bean.duration = model.duration;
        bean.size = model.size;
        return bean;
    }
}
