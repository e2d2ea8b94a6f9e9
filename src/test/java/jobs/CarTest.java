package jobs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chaofanhy.garsalor.R;
import com.garsalor.data.model.Car;
import com.garsalor.data.model.UserAvatar;
import com.garsalor.ui.base.BaseRoomActivity;
import com.garsalor.ui.room.CarActivity;
import com.garsalor.ui.room.RoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CarListAdapter;
import app.room.AgoraManager;
import tools.App;
import tools.AppRunner;
import tools.Peer;

import static org.junit.Assert.*;

/** J38-J42: cars (team-up squads) in the game hall 王者开黑大厅 (hall 1, game of 5). */
@RunWith(AppRunner.class)
public class CarTest {

    static final String HALL = "王者开黑大厅";

    @Before
    public void newProcess() {
        App.newProcess();
    }

    /** J38: the create-car form rejects an empty demand, then creates a car from the picks and the demand; a car made after dissolving it is a new one, open. */
    @Test
    public void createCar() throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        App.click(room.binding.roomCreateButton);
        room = (RoomActivity) App.recreate(room);                // the screen turns: the room, back in the hall, has no form
        assertNull(App.dialog());
        App.click(room.binding.roomCreateButton);
        View form = App.dialog().getWindow().getDecorView();
        assertNotNull(App.text(form, "创建车队"));

        App.click(form.findViewById(R.id.dialog_create_ok_btn));
        assertEquals("请输入车队要求", ShadowToast.getTextOfLatestToast());
        assertTrue("the form stays open", App.dialog() != null && App.text(form, "创建车队") != null);

        pick(form, R.id.dialog_create_area_rv, 1);   // QQ区
        pick(form, R.id.dialog_create_level_rv, 2);  // 王者
        pick(form, R.id.dialog_create_tag_rv, 1);    // 娱乐
        ((EditText) form.findViewById(R.id.dialog_create_demand_et)).setText("来个辅助");
        App.awayAndBack(room);                                 // another app, then back: the demand stays
        App.click(form.findViewById(R.id.dialog_create_ok_btn));

        Car top = carList(room).get(0);
        assertEquals("来个辅助", top.demand);
        assertEquals("王者", top.level.name);
        assertNotNull("the join card in the chat", App.text(room.getWindow().getDecorView(), "QQ区-王者-1/5人"));

        Peer other = Peer.login("13800000002", "123456");
        JsonObject stored = backendCar(other, top.id);
        assertEquals(10001, stored.get("captain_uid").getAsInt());
        assertEquals("10001", stored.get("member_uids").getAsString());
        assertEquals(102, stored.get("area_id").getAsInt());
        assertEquals(203, stored.get("level_id").getAsInt());
        assertEquals(302, stored.get("tag_id").getAsInt());
        assertEquals("来个辅助", stored.get("demand").getAsString());
        other.close();
        App.click(room.binding.roomCreateButton);   // the captain dissolves it again (J40)
        Car second = create(room, "再来一车");
        assertEquals(Car.STATUS_DELETE, top.status);
        assertEquals(Car.STATUS_NORMAL, second.status);
        assertTrue(joinButton(room, second.id).isEnabled());
        App.click(room.binding.roomCreateButton);
    }

    /** J39: join a car from the list, switch to another (an ordinary member: no prompt), a second join is refused, leave; seats and the RTC car channel follow. */
    @Test
    public void joinSwitchLeave() throws Exception {
        Peer a = Peer.login("13800000002", "123456"), b = Peer.login("13800000003", "123456");
        String chA = newCar(a, "A"), chB = newCar(b, "B");
        try {
            RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
            int carA = carOn(room, chA).id, carB = carOn(room, chB).id;

            App.click(joinButton(room, carA));
            assertEquals(chA, AgoraManager.getInstance().carChannel.channelId());
            assertEquals("10002,10001", backendCar(a, carA).get("member_uids").getAsString());
            assertEquals(List.of(10002, 10001), seatUids(room));
            assertEquals("10002,10001", carOn(room, chA).memberUids);

            App.click(joinButton(room, carB));
            assertEquals(chB, AgoraManager.getInstance().carChannel.channelId());
            assertEquals("10002", backendCar(a, carA).get("member_uids").getAsString());
            assertEquals("10003,10001", backendCar(a, carB).get("member_uids").getAsString());
            assertEquals(List.of(10003, 10001), seatUids(room));
            assertEquals("the list counts as the backend does", "10002", carOn(room, chA).memberUids);
            assertEquals("10003,10001", carOn(room, chB).memberUids);

            App.click(joinButton(room, carB));
            assertEquals("你已经在车队中了", ShadowToast.getTextOfLatestToast());

            App.click(room.binding.roomCreateButton);
            assertNull("the car channel is left", AgoraManager.getInstance().carChannel);
            assertEquals("10003", backendCar(a, carB).get("member_uids").getAsString());
            assertEquals(List.of(10003), seatUids(room));
            assertEquals("10003", carOn(room, chB).memberUids);
            App.click(joinButton(room, carB));                      // joins again
            assertEquals("10003,10001", backendCar(a, carB).get("member_uids").getAsString());
            assertEquals("10003,10001", carOn(room, chB).memberUids);
            App.click(room.binding.roomCreateButton);
        } finally {
            leave(a, chA);
            leave(b, chB);
        }
    }

    /** J40: the captain cannot depart alone and disbands the car; the other user sees it dissolved (departing with members: inCarRoom). */
    @Test
    public void departAndDisband() throws Exception {
        Peer a = inHall(Peer.login("13800000002", "123456"));
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        Car car = create(room, "速来");
        App.click(room.binding.roomStartCarButton);
        assertEquals("人数不够。", ShadowToast.getTextOfLatestToast());

        App.click(room.binding.roomCreateButton);
        assertNotNull("the other user sees it dissolved", awaitCar(a, car.id, 3));
        assertNull(backendCar(a, car.id));
        assertEquals(View.GONE, room.binding.roomStartCarButton.getVisibility());
        a.close();
    }

    /** J40, J41: the captain departs with members (the other user sees it depart); in the car: seats (a member leaving frees a seat), mic, chat, and the captain leaving back to the hall. */
    @Test
    public void inCarRoom() throws Exception {
        Peer a = inHall(Peer.login("13800000002", "123456")), b = Peer.login("13800000003", "123456");
        CarActivity inCar = departed(a, b);
        assertNotNull("the other user sees it depart", awaitCar(a, inCar.roomId, 1));
        View screen = inCar.getWindow().getDecorView();
        assertNotNull(App.text(screen, "小鹿的车队"));
        assertEquals("小鹿", inCar.binding.includeCarChair.carChairNameTv.getText().toString());
        assertEquals(List.of(10002, 10003), seatUids(inCar));
        AgoraManager rtc = AgoraManager.getInstance();
        assertEquals(inCar.channelName, rtc.carChannel.channelId());
        assertTrue("the mic opens on entry", rtc.carMicOn);
        App.click(inCar.binding.roomOpenMikButton);
        assertFalse(rtc.carMicOn);
        App.click(inCar.binding.roomOpenMikButton);
        assertTrue(rtc.carMicOn);

        board(b, inCar.channelName, 0);
        assertEquals(List.of(10002), seatUids(inCar));

        App.click(inCar.binding.roomChatButton);
        inCar.inputPopup.editText.setText("冲冲冲");
        App.click(inCar.inputPopup.sendButton);
        assertNotNull(App.text(inCar.binding.roomChatList, "冲冲冲"));

        App.click(inCar.binding.roomCreateButton);
        assertNotNull("the member sees the car end", awaitCar(a, inCar.roomId, 2));
        assertNull(rtc.carChannel);
        assertTrue(App.next(inCar) instanceof RoomActivity);
        a.close();
        b.close();
    }

    /** J42: back in the hall after the car ends, the award dialog from the socket event; with no teammate ticked nothing is sent, then 支持 goes to the teammate. */
    @Test
    public void carEndAward() throws Exception {
        Peer a = inHall(Peer.login("13800000002", "123456"));
        CarActivity inCar = departed(a);
        App.click(inCar.binding.roomCreateButton);
        App.next(inCar);
        App.settle();
        View award = App.dialog().getWindow().getDecorView();
        assertNotNull(App.text(award, "本局结束"));
        assertNotNull(App.text(award, "给队友送上支持或原谅吧"));
        assertNotNull(App.text(award, "阿杰"));
        View tick = award.findViewById(R.id.item_car_end_gift_user_bg_cb);
        View support = award.findViewById(R.id.include_car_end_support).findViewById(R.id.item_car_end_gift_img);

        App.click(tick);
        App.click(support);
        assertNull("nothing sent without a teammate", a.await("hall-gift-give-tips", 500));
        assertNotNull(App.dialog());

        App.click(tick);
        App.click(support);
        JsonObject tip = a.await("hall-gift-give-tips", 3000);
        assertEquals(10002, tip.get("to_user_id").getAsInt());
        assertEquals("支持", Peer.path(tip, "gift_info", "name").getAsString());
        assertNull("the dialog closes", App.dialog());
        a.close();
    }

    /** J42 on turning the screen: the room made anew has left the hall, which clears the award, so its dialog closes. */
    @Test
    public void carEndAwardOnRecreate() throws Exception {
        Peer a = inHall(Peer.login("13800000002", "123456"));
        CarActivity inCar = departed(a);
        App.click(inCar.binding.roomCreateButton);
        Activity room = App.next(inCar);
        App.settle();
        assertNotNull(App.text(App.dialog().getWindow().getDecorView(), "本局结束"));
        room = App.recreate(room);
        assertNull(App.dialog());
        assertFalse(room.isFinishing());
        a.close();
    }

    static Peer inHall(Peer peer) throws Exception {
        peer.emit("hall-room", "{\"hall_channel\":\"hall_1\",\"state\":1}");
        return peer;
    }

    /** The peer boards (state 1) or leaves (state 0) the car over its socket (hall-car). */
    static void board(Peer peer, String carChannel, int... state) throws Exception {
        JsonObject ack = peer.emit("hall-car", "{\"hall_channel\":\"hall_1\",\"car_channel\":\"" + carChannel
                + "\",\"state\":" + (state.length == 0 ? 1 : state[0]) + "}");
        assertEquals(ack.toString(), 200, ack.get("code").getAsInt());
        App.settle();
    }

    /** The app's user makes a car, the peers board it, the captain departs: the car screen. */
    static CarActivity departed(Peer... members) throws Exception {
        RoomActivity room = (RoomActivity) App.enterRoom(App.login("13800000001", "123456"), HALL);
        Car car = create(room, "速来");
        for (Peer p : members) board(p, car.channelName);
        App.click(room.binding.roomStartCarButton);
        return (CarActivity) App.next(room);
    }

    static Car create(RoomActivity room, String demand) {
        App.click(room.binding.roomCreateButton);
        View form = App.dialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.dialog_create_demand_et)).setText(demand);
        App.click(form.findViewById(R.id.dialog_create_ok_btn));
        return carList(room).get(0);
    }

    /** The next car-change the peer saw for this car with this status, or null. */
    static JsonObject awaitCar(Peer peer, int carId, int status) throws Exception {
        for (JsonObject e; (e = peer.await("car-change", 5000)) != null; )
            if (e.get("id").getAsInt() == carId && e.get("status").getAsInt() == status) return e;
        return null;
    }

    static void pick(View form, int list, int position) {
        RecyclerView rv = form.findViewById(list);
        App.click(rv.getChildAt(position).findViewById(R.id.item_create_car_cb));
    }

    /** The peer creates an open car in hall 1 over the API (POST /hall/car); returns its channel. */
    static String newCar(Peer peer, String demand) throws Exception {
        return peer.http("POST", "/hall/car", "hall_id=1&model_id=1&demand=" + demand + "&member_uids=" + peer.uid())
                .getAsJsonObject("data").get("channel_name").getAsString();
    }

    static Car carOn(RoomActivity room, String channel) {
        for (Car car : carList(room)) if (car.channelName.equals(channel)) return car;
        throw new AssertionError("no car " + channel + " in the list");
    }

    static List<Car> carList(RoomActivity room) {
        return ((CarListAdapter) room.binding.roomCarListRv.getAdapter()).getData();
    }

    static View joinButton(RoomActivity room, int carId) {
        if (room.binding.roomCarListLayout.getVisibility() != View.VISIBLE) App.click(room.binding.roomCarListBtn);
        RecyclerView rv = room.binding.roomCarListRv;
        List<Car> cars = carList(room);
        for (int i = 0; i < cars.size(); i++) if (cars.get(i).id == carId) rv.scrollToPosition(i);
        App.settle(300);
        for (int i = 0; i < rv.getChildCount(); i++) {
            int pos = rv.getChildAdapterPosition(rv.getChildAt(i));
            if (cars.get(pos).id == carId) return rv.getChildAt(i).findViewById(R.id.car_list_join_btn);
        }
        throw new AssertionError("car " + carId + " is not in the list");
    }

    static List<Integer> seatUids(BaseRoomActivity room) {
        List<Integer> uids = new ArrayList<>();
        for (UserAvatar a : room.secondarySeatAdapter.getData()) if (a.uid > 0) uids.add(a.uid);
        return uids;
    }

    /** The car as the backend lists it for hall 1 (GET hall/car), or null when it is not open or departed. */
    static JsonObject backendCar(Peer peer, int carId) throws Exception {
        JsonArray list = peer.http("GET", "/hall/car", "hall_id=1&offset=0&limit=50").getAsJsonArray("data");
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == carId) return e.getAsJsonObject();
        return null;
    }

    /** The peer leaves the car over its socket (hall-car state 0); a captain so dissolves an open car. */
    static void leave(Peer peer, String carChannel) throws Exception {
        peer.emit("hall-car", "{\"hall_channel\":\"hall_1\",\"car_channel\":\"" + carChannel + "\",\"state\":0}");
        peer.close();
    }
}
