/*
 * Background task that reads a range of components from the rebar instrument and hands them to the
 * GUI thread for registration. doInBackground connects, fetches each index's JSON through
 * GoujianProtocol and converts it with toGoujian, checking the owner's cancelled flag before each
 * read. succeeded stamps, numbers and registers the results in GoujianRegistry and the menu tree.
 * failed re-enables the dialog buttons. The owner's cancelled and importing flags are the state
 * shared with GoujianImportController.
 */
package unnamed;

import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;
import com.jalvonor.SyncState;
import com.jalvonor.util.ClientUtils;
import com.jalvonor.util.MenuTree;
import com.jalvonor.util.ScoreCalculator;
import com.jalvonor.util.StringUtil;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/** 从钢筋仪导入第from到第to个构件. */
final class ImportTask extends ApplicationTask<List<GoujianObject>, Void> {
    private GoujianImportController owner;
    private int to;
    private int from;

    /**
     * Takes the upper bound before the lower one; both are one-based and inclusive.
     */
    ImportTask(GoujianImportController owner, int to, int from) {
        this.owner = owner;
        this.to = to;
        this.from = from;
    }

    @Override
    protected List<GoujianObject> doInBackground() throws Exception {
        // The flag is cleared here so that a cancel left from an earlier run does not end this
        // loop before its first read.
        owner.cancelled = false;
        List<GoujianObject> goujians = new ArrayList<GoujianObject>();
        // The syncing flag stays set for the whole read. The finally block clears it and closes
        // the port even when connect or a read throws.
        SyncState.syncing = true;
        try {
            setMessage(HtyclientView.getView().getResourceBundle().getString("updateHty.check.detect.hty"));
            if (GoujianProtocol.getInstance().connect() == null) {
                // A null from connect means no port was detected; the exception's text is what
                // failed shows.
                throw new Exception(HtyclientView.getView().getResourceBundle().getString("gj.import_result_no_device"));
            }
            int total = to - from + 1;
            for (int i = from; i <= to && !owner.cancelled; i++) {
                setMessage(HtyclientView.getView().getResource("gj.import.hty.progress", i - from + 1, total));
                String text = GoujianProtocol.getInstance().readGoujian(i);
                if (text == null) {
                    throw new Exception(HtyclientView.getView().getResource("gj.import.hty.readerror", i));
                }
                goujians.add(toGoujian(new JSONObject(text)));
                // Progress is the share of items done: from 3 to 7 gives total 5, so after reading
                // index 5 it reports 3*100/5 = 60.
                setProgress((i - from + 1) * 100 / total);
            }
        } finally {
            SyncState.syncing = false;
            SerialPortManager.getInstance().close();
        }
        // A cancelled run yields null even when some items were read, so succeeded adds none of
        // them.
        return owner.cancelled ? null : goujians;
    }

    /** 钢筋仪的构件JSON转为构件对象（含波形信号）并计算统计值. */
    static GoujianObject toGoujian(JSONObject json) {
        GoujianObject goujian = StringUtil.json2object(json);
        // Without "xh" the signal list is left unset. Inside each entry, optInt and optDouble give
        // 0 and NaN for missing keys.
        JSONArray arr = json.optJSONArray("xh");
        if (arr != null) {
            List<CequObject> xh = new ArrayList<CequObject>();
            for (int i = 0; i < arr.length(); i++) {
                CequObject c = new CequObject();
                c.setWy(arr.getJSONObject(i).optInt("wy"));
                c.setHd(arr.getJSONObject(i).optDouble("xh"));
                xh.add(c);
            }
            goujian.setXh(xh);
        }
        ScoreCalculator.computeStatistics(goujian);
        return goujian;
    }

    @Override
    protected void succeeded(List<GoujianObject> goujians) {
        owner.importing = false;
        if (goujians == null) {
            return;
        }
        // One timestamp is shared by the whole batch. Each id comes from the registry before the
        // blank-number fallback, which formats that same id.
        String now = StringUtil.formatDate(new Date());
        for (GoujianObject goujian : goujians) {
            goujian.setDaorushijian(now);
            goujian.setId(GoujianRegistry.getInstance().nextId());
            if (StringUtils.isBlank(goujian.getBianhao())) {
                goujian.setBianhao(StringUtil.formatBianhao(goujian.getId()));
            }
            GoujianRegistry.getInstance().add(goujian);
            HtyclientView.getView().getMenuTree().addGoujianNode(goujian);
        }
        // Menus refresh once, after all nodes are added.
        HtyclientView.getView().getMenuTree().refreshMenus();
        owner.closeDialog();
        ClientUtils.showInfo(HtyclientView.getView().getResource("gj.import.hty.success", goujians.size()));
        MenuTree.getInstance().selectGoujianRoot();
    }

    @Override
    protected void failed(Throwable cause) {
        owner.importing = false;
        owner.dialog.okButton.setEnabled(true);
        owner.dialog.refreshButton.setEnabled(true);
        // No error is shown while the cancelled flag is set.
        if (!owner.cancelled) {
            ClientUtils.showError(cause.getMessage());
        }
    }
}
