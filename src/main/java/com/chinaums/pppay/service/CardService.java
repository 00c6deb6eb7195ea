/*
 * Emulates a contactless payment card over NFC host card emulation: each command APDU from a POS
 * terminal reaches processCommandApdu, which hex-encodes it and dispatches on its header to
 * select, challenge, verify, decrypt, read and write handling, always answering with optional data
 * followed by a two-byte status word. A static StateMachine built in onCreate tracks the payment
 * in numbered states, and the notifier fields fire its transitions. A StateListener registered on
 * the machine's notifier persists target states through PosStore so a recreated service resumes
 * where it was. Commands share sessionToken, selectedAid, waitingConfirm and the static
 * transactionDone flag. The traced order is: select issues a token (1→5), 0082 or 0028 proves it
 * (5→6), 00B2 returns transaction data, 00DC stores pay info (6→7), the second select issues an F2
 * token, a further proof moves to 8, and two more 00B2 reads give the prompt and then the pay
 * data, ending in idle.
 */
package com.chinaums.pppay.service;

import app.crypto.CryptoConfig;
import app.crypto.CipherUtils;
import app.payment.PrefWriter;

import app.payment.PosStore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import crypto.des.TripleDes;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.ActivityNFCPay;
import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SeedDueIdentifyActivity;

import plugin.common.text.builder.StringUtil;
import pay.ui.CouponListActivity;
import plugin.pay.core.data.PayInfoEncoder;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.model.CardEntry;
import plugin.pay.core.model.PayCardInfo;
import plugin.pay.core.model.PayInfo;
import plugin.pay.core.model.UserInfo;
import plugin.pay.core.state.Notifier;
import plugin.pay.core.state.State;
import plugin.pay.core.state.StateMachine;
import plugin.pay.core.util.ApduCommand;
import sdk.pay.core.common.CommonUtil;
import app.pay.core.TlvBuilder;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CardService:全民付HCE卡模拟服务
 * <p>
 * 核心职责：
 * 1. 继承 HostApduService，作为 NFC HCE（主机卡模拟）服务运行
 * 2. 监听来自 POS 终端的 APDU 指令，通过状态机管理交易流程
 * 3. 处理终端选择（AID 匹配）、密码输入、交易确认等多种交易场景
 * 4. 维护状态机，协调各 Activity 之间的交互
 */
@TargetApi(19)
public class CardService extends HostApduService {

    /**
     * Static so notifyIdle and StateListener can reach it without a service instance; every
     * onCreate replaces it with a newly built machine.
     */
    public static StateMachine stateMachine = null;    // 状态机实例，跨实例静态引用

    /**
     * Compared with the whole decrypted text of 0082 and with the first 8 characters of decrypted
     * 0028 data, so each new select or 0084 invalidates any proof built on the previous value.
     */
    public String sessionToken = "";                  // 当前会话 token（随机数字串），用于 POS 终端验证

    /**
     * Holds the cardKey or tag chosen during an AID select; in state 5 decryptPayload only looks
     * up a key when the APDU's P2 equals this value, and nothing in this code clears it on reset.
     */
    public String selectedAid = "";                    // 选中 AID 对应的密钥标识

    /**
     * Matched byte for byte against the whole incoming APDU; a hit starts a transaction without
     * issuing a token, so the terminal must send 0084 before it can pass 0082 or 0028.
     */
    public static final byte[] selectCommand;

    static {
        // Header is CLA 00, INS A4, P1 04, P2 00, which is a select by name; the data bytes are
        // used as given.
        ApduCommand command = new ApduCommand(0x00, 0xA4, 0x04, 0x00,
                hexToBytes("46313336373135343935"));
        // Sized for the four header bytes, one Lc byte and lc data bytes, with no trailing Le
        // byte, so the stored command has the exact length an incoming APDU must have to match.
        ByteBuffer buffer = ByteBuffer.allocate(command.lc + 5);
        buffer.put(command.cla);
        buffer.put(command.ins);
        buffer.put(command.p1);
        buffer.put(command.p2);
        if (command.data != null) {
            buffer.put(command.lc);
            buffer.put(command.data);
        }
        // array() returns the whole backing buffer, which is exactly the allocated size because
        // every slot was written above.
        selectCommand = buffer.array();
    }

    /**
     * Set to 1 after a successful 0082 proof and to 0 after a successful 0028 decryption.
     */
    public static int cardMode = 0;

    /**
     * Filled once per service creation in file order; every lookup below takes the first matching
     * entry, so an earlier entry shadows a later duplicate.
     */
    public ArrayList<CardEntry> cardEntries = new ArrayList<>();      // 卡信息缓存条目集合，在 onCreate 中从 MposLib 初始化

    /**
     * Set to true when the state-8 00B2 returns the prompt or password TLV; the next 00B2 in state
     * 8 only returns pay data while this and transactionDone are both true, and resetToIdle clears
     * it.
     */
    public Boolean waitingConfirm = false;     // DUE 状态下是否已返回 00B2 响应

    // ============ 状态机通知器 ============
    public final Notifier onIdleNotifier = new Notifier();
    /**
     * Each notifier is bound in onCreate to one or more from→to pairs and is fired with
     * onNotify(null); onIdleNotifier above is bound to four source states, 3, 4, 6 and 8.
     */
    public final Notifier onSeedNotifier = new Notifier();
    public final Notifier onSelectNotifier = new Notifier();
    public final Notifier onPayNotifier = new Notifier();
    public final Notifier onDoneNotifier = new Notifier();
    public final Notifier onPinNotifier = new Notifier();
    public final Notifier onCompleteNotifier = new Notifier();
    public final Notifier onDueNotifier = new Notifier();
    public final Notifier onOnlineNotifier = new Notifier();

    /**
     * Every response ends in one of these status words, appended by concatBytes; 9001 marks the
     * final pay data and the background 00DC answer, while 9000 marks every other success.
     */
    public static final byte[] SW_SUCCESS = hexToBytes("9000");
    public static final byte[] SW_SUCCESS_ALT = hexToBytes("9001");
    /**
     * Returned by the final 00B2 read when no pay_info is stored.
     */
    public static final byte[] SW_RECORD_NOT_FOUND = hexToBytes("6A83");
    /**
     * Returned when the fixed AID is selected while the machine is idle.
     */
    public static final byte[] SW_NO_SPACE = hexToBytes("6A84");
    /**
     * Returned for short or inconsistent APDUs and, together with a GBK-encoded message, when the
     * seed, seed identification or park card checks fail.
     */
    public static final byte[] SW_WRONG_DATA = hexToBytes("6A85");
    /**
     * Returned when the fixed AID is selected in state 7 before any pay info has been saved.
     */
    public static final byte[] SW_WRONG_P1P2 = hexToBytes("6A86");
    /**
     * Returned with no data for any APDU that no branch handles.
     */
    public static final byte[] SW_NONE = hexToBytes("0000");
    /**
     * Returned when a 0082 or 0028 proof fails, including decryption exceptions and unknown keys.
     */
    public static final byte[] SW_WARNING = hexToBytes("6300");

    /**
     * Static, so it survives service instances; 00DC sets it after writing the encrypted pay
     * string, and it gates the F2 token on reselect and the final pay-data read; resetToIdle and
     * the final read clear it.
     */
    public static Boolean transactionDone = false;

    /**
     * notifyIdle:若状态机已创建，则通知其从当前状态转换到空闲状态
     */
    public static void notifyIdle() {
        // Static counterpart of resetToIdle for callers without the service instance; it sends
        // current→1 straight to the machine's notifier, does nothing before the first onCreate,
        // and unlike resetToIdle leaves waitingConfirm and transactionDone as they are.
        StateMachine machine = stateMachine;
        if (machine != null) {
            State current = machine.currentState;
            State.Transition transition = new State.Transition(current.id, 1, null);
            machine.notifier.onNotify(transition);
        }
    }

    /**
     * onCreate:服务创建时初始化
     * <p>
     * 初始化流程：
     * 1. 读取上次保存的状态
     * 2. 构建状态机（8个状态 + 12个转换）
     * 3. 根据持久化的状态恢复状态机位置
     * 4. 注册状态变更监听器
     * 5. 从 MposLib 加载卡信息映射表
     */
    @Override
    public void onCreate() {
        // The base service must be set up first, because the application context and preferences
        // are read next.
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // PosStore.serviceState caches the persisted state; -1 means not yet loaded, and a missing
        // preference yields 1 (idle).
        int currentState;    // 从持久化存储读取上次的状态
        // Locked on PosStore.lock so the one-time load and the read of the cached value are not
        // interleaved with another thread touching the same cache.
        synchronized (PosStore.lock) {
            if (PosStore.serviceState == -1) {
                PosStore.serviceState = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getInt("service_state", 1);
            }
            currentState = PosStore.serviceState;
        }

        // A fresh machine each time, so state numbers rather than State objects carry over between
        // service instances.
        stateMachine = new StateMachine();
        State stateIdle = new State(1);
        State stateSeed = new State(2);
        State stateSelect = new State(3);
        State statePay = new State(4);
        State stateDone = new State(5);
        State statePin = new State(6);
        State stateComplete = new State(7);
        State stateDue = new State(8);

        // Each state is appended once; the indexOf guard relies on State's equality and skips a
        // state already present in the list.
        if (stateMachine.states.indexOf(stateIdle) < 0) {
            stateMachine.states.add(stateIdle);
        }
        if (stateMachine.states.indexOf(stateSeed) < 0) {
            stateMachine.states.add(stateSeed);
        }
        if (stateMachine.states.indexOf(stateSelect) < 0) {
            stateMachine.states.add(stateSelect);
        }
        if (stateMachine.states.indexOf(statePay) < 0) {
            stateMachine.states.add(statePay);
        }
        if (stateMachine.states.indexOf(stateDone) < 0) {
            stateMachine.states.add(stateDone);
        }
        if (stateMachine.states.indexOf(statePin) < 0) {
            stateMachine.states.add(statePin);
        }
        if (stateMachine.states.indexOf(stateComplete) < 0) {
            stateMachine.states.add(stateComplete);
        }
        if (stateMachine.states.indexOf(stateDue) < 0) {
            stateMachine.states.add(stateDue);
        }

        // Transitions are (notifier, from, to). No idle transition is bound from 5 or 7; returning
        // from those states relies on resetToIdle sending current→1 directly to the machine's
        // notifier.
        stateMachine.addTransition(onIdleNotifier, stateSelect, stateIdle);    // 空闲状态 - from stateSelect(3)
        stateMachine.addTransition(onIdleNotifier, statePay, stateIdle);       // 空闲状态 - from statePay(4)
        stateMachine.addTransition(onSeedNotifier, stateIdle, stateSeed);      // 空闲 → 2
        stateMachine.addTransition(onSelectNotifier, stateSeed, stateSelect);  // 2 → 3
        stateMachine.addTransition(onPayNotifier, stateSelect, statePay);      // 3 → 4
        stateMachine.addTransition(onIdleNotifier, statePin, stateIdle);       // 空闲状态 - from statePin(6)
        stateMachine.addTransition(onIdleNotifier, stateDue, stateIdle);       // 空闲状态 - from stateDue(8)
        // This is the only way into state 5, so every select path first resets to idle before
        // firing onDoneNotifier.
        stateMachine.addTransition(onDoneNotifier, stateIdle, stateDone);      // 终端选中应用
        stateMachine.addTransition(onPinNotifier, stateDone, statePin);        // 密码确认状态
        stateMachine.addTransition(onCompleteNotifier, statePin, stateComplete); // 交易完成状态
        stateMachine.addTransition(onDueNotifier, stateComplete, stateDue);    // 到期状态
        stateMachine.addTransition(onOnlineNotifier, statePin, stateDue);      // 在线支付流程

        // 状态机尚未启动时，设置初始状态
        switch (currentState) {
            // Restores the persisted state number, only if the machine is not yet started; for
            // example a stored 6 puts the machine in statePin, so the next 00B2 returns
            // transaction data, while any number outside 2–8 falls to idle.
            case 2:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateSeed;
                    stateMachine.started = true;
                }
                break;
            case 3:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateSelect;
                    stateMachine.started = true;
                }
                break;
            case 4:
                if (!stateMachine.started) {
                    stateMachine.currentState = statePay;
                    stateMachine.started = true;
                }
                break;
            case 5:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateDone;
                    stateMachine.started = true;
                }
                break;
            case 6:
                if (!stateMachine.started) {
                    stateMachine.currentState = statePin;
                    stateMachine.started = true;
                }
                break;
            case 7:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateComplete;
                    stateMachine.started = true;
                }
                break;
            case 8:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateDue;
                    stateMachine.started = true;
                }
                break;
            case 1:
            default:
                if (!stateMachine.started) {
                    stateMachine.currentState = stateIdle;
                    stateMachine.started = true;
                }
                break;
        }

        // Registered under its own toString key; this listener writes target states to PosStore,
        // which is what the restore above later reads.
        Notifier notifier = stateMachine.notifier;
        StateListener listener = new StateListener(this);
        notifier.listeners.put(listener.toString(), listener);

        // 从 MposLib 解析 ID——KEY 数据，构建卡信息缓存
        boolean isProd = "PROD".equals(CommonUtil.environment);
        // Left empty when the fetch throws; "".split(";") gives one empty scheme, which has fewer
        // than 4 fields and is skipped, so cardEntries stays empty.
        String idKeyFlag = "";
        try {
            idKeyFlag = MposLib.getIdKeyFlag(isProd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Expected format is entries separated by ';', each being aid,cardKey,keyValue,tag with an
        // optional fifth flag; for example "X,K1,V1,T1;Y,,V2,T2,0" yields two entries, the second
        // with an empty cardKey and flag "0".
        String[] cardSchemes = idKeyFlag.split(";");
        for (String cardScheme : cardSchemes) {
            String[] values = cardScheme.split(",");
            // String.split drops trailing empty fields, so "X,K1,V1," has only 3 parts and is
            // discarded along with any shorter entry.
            if (values.length < 4) {
                continue;
            }
            String aid = values[0];
            String cardKey = values[1];
            String keyValue = values[2];
            String tag = values[3];
            String flag = "";
            // An entry without a fifth field keeps flag "", which later prevents its tag from
            // being used as the select key.
            if (values.length >= 5) {
                flag = values[4];
            }
            CardEntry entry = new CardEntry(aid, cardKey, keyValue, tag, flag);
            cardEntries.add(entry);
        }
    }

    /**
     * processCommandApdu:处理 POS 终端发来的 APDU 指令
     * <p>
     * 这是 CardService 最核心的方法，所有 POS 与 NFC 的交互都在此处理。
     * 根据收到的 APDU 指令类型，执行不同的处理逻辑：
     * <p>
     * 指令分发流程：
     * 1. 验证输入数据完整性（长度 >= 4 字节）
     * 2. 匹配 SELECT AID 指令 → 终端选择应用
     * 3. 匹配 00A404 指令中的 AID → 终端选择应用
     * 4. 匹配 0084 指令 → 获取随机数
     * 5. 匹配 0082 指令 → 验证随机数密文
     * 6. 匹配 0028 指令 → 解密 POS 发送的密文
     * 7. 匹配 00B2 指令 → 返回支付数据或状态数据
     * 8. 匹配 00DC 指令 → 接收并保存 POS 发送的支付信息
     * 9. 其他指令 → 返回 SW_NONE
     *
     * @param data   POS 发来的 APDU 指令字节数组
     * @param extras Bundle 额外参数（NFC 框架传入）
     * @return 发送给 POS 的响应指令字节数组
     */
    @Override
    public byte[] processCommandApdu(byte[] data, Bundle extras) {
        // Every later match works on this uppercase hex form; bytes 00 84 00 00 become "00840000",
        // so two hex characters correspond to one byte throughout.
        final char[] hexArray = "0123456789ABCDEF".toCharArray();

        char[] hexChars = new char[data.length * 2];
        for (int j = 0; j < data.length; j++) {
            int v = data[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String str = new String(hexChars);

        // Fewer than 4 bytes cannot hold CLA, INS, P1 and P2, and every substring(0, 8) below
        // relies on this guard.
        if (str.length() < 8) {
            return concatBytes("".getBytes(), SW_WRONG_DATA);
        }

        // Exact fixed select: a non-idle machine is first reset and its coupon cleared, because
        // onDoneNotifier is bound only from idle; the reply is a bare 9000 with no token.
        if (Arrays.equals(selectCommand, data)) {
            if (stateMachine.currentState.id != 1) {
                resetToIdle();
                clearCouponInfo();
            }
            onDoneNotifier.onNotify(null);
            return concatBytes("".getBytes(), SW_SUCCESS);
        }

        // Parse SELECT: 4 hex (cla + ins) + 2 hex (p1) + 2 hex (p2) + 2 hex (lc)
        // + (lc*2) hex chars (data)
        String aid = "";
        // Generic select parsing: characters 0–3 are CLA+INS, 4–5 P1, 6–7 P2, 8–9 Lc. Since the
        // hex length is even, totalLen > 8 guarantees the Lc substring exists; for example
        // "00A4040009" followed by 18 hex characters yields an 18-character aid.
        if (!CommonUtil.isBlank(str)) {
            int totalLen = str.length();
            if (totalLen > 8) {
                String parsedCla = str.substring(0, 4);
                String parsedP1 = str.substring(4, 6);
                String parsedP2 = str.substring(6, 8);
                int parsedLc = Integer.valueOf(str.substring(8, 10), 16);

                if ((parsedCla.equals("00a4") || parsedCla.equals("00A4"))
                        && parsedP1.equals("04") && parsedP2.equals("00")) {
                    int dataStart = 10;
                    int dataEnd = dataStart + parsedLc * 2;
                    // When Lc claims more data than was sent, aid stays empty and the APDU falls
                    // through to the command checks below.
                    if (dataEnd <= totalLen) {
                        aid = str.substring(dataStart, dataEnd);
                    }
                }
            }
        }

        // Fixed-AID reselect. In state 7 with pay info saved it issues a new token suffixed
        // "_3DES_F2", for example "12345678_3DES_F2" plus 9000. In state 7 without it, it replies
        // 6A86, and when idle 6A84. Any other state falls through, where no later branch handles
        // an 00A4 header.
        if (!CommonUtil.isBlank(aid) && "A00000068300000102".equals(aid)) {
            int currentId = stateMachine.currentState.id;
            if (currentId == 7) {
                if (transactionDone) {
                    String sessionToken = "";
                    // The fixed tag F2 matches the key decryptPayload looks up in state 7, so the
                    // terminal must encrypt its 0028 proof with the F2 entry's tagValue.
                    String encKey = "F2";
                    if (!CommonUtil.isBlank(encKey)) {
                        this.sessionToken = ByteUtil.randomDigits(8).toString();
                        sessionToken = StringUtil.concat(new StringBuilder(), this.sessionToken, "_3DES_", encKey);
                    }
                    return concatBytes(sessionToken.getBytes(), SW_SUCCESS);
                } else {
                    // When the dialog activity is on top (or no activity is tracked), a broadcast
                    // lets the UI react before the error status is returned.
                    boolean displayDialog = isDialogActive();
                    if (displayDialog) {
                        Dialog dialog = DialogPayActivity.remindDialog;
                        Intent intent = new Intent("qmfHceCardService");
                        sendBroadcast(intent);
                    }
                    return concatBytes("".getBytes(), SW_WRONG_P1P2);
                }
            } else if (currentId == 1) {
                return concatBytes("".getBytes(), SW_NO_SPACE);
            }
        } else {
            // Other AIDs: the first entry with the same aid wins if it has a cardKey; otherwise
            // its tag is used only when flag is "0". An entry with neither is skipped via
            // continue, so a later entry with the same aid can still match.
            String sessionToken = "";
            if (!CommonUtil.isBlank(aid)) {
                for (CardEntry entry : cardEntries) {
                    String entryAid = entry.aid;
                    if (aid.equals(entryAid)) {
                        // The field is replaced before the key check, so even a skipped entry
                        // discards the previous token.
                        this.sessionToken = ByteUtil.randomDigits(8).toString();
                        String selectedKey = "";
                        if (!CommonUtil.isBlank(entry.cardKey)) {
                            sessionToken = this.sessionToken + "_3DES_" + entry.cardKey;
                            selectedKey = entry.cardKey;
                        } else if (!CommonUtil.isBlank(entry.tag)
                                && !CommonUtil.isBlank(entry.flag)
                                && "0".equals(entry.flag)) {
                            sessionToken = this.sessionToken + "_3DES_" + entry.tag;
                            selectedKey = entry.tag;
                        } else {
                            continue;
                        }
                        // The key identifier stored here is what P2 of a later 0028 command must
                        // equal in state 5.
                        selectedAid = selectedKey;
                        break;
                    }
                }
            }
            // Only a matched entry sets the local token; the reply is its ASCII form, for example
            // "48213907_3DES_K1" plus 9000, after the machine is moved through idle to state 5.
            if (!CommonUtil.isBlank(sessionToken)) {
                if (stateMachine.currentState.id != 1) {
                    resetToIdle();
                    clearCouponInfo();
                }
                onDoneNotifier.onNotify(null);
                return concatBytes(sessionToken.getBytes(), SW_SUCCESS);
            }
        }

        // CLA and INS are compared together as one four-character code; the length check at the
        // top guarantees these substrings exist.
        String cla = str.substring(0, 4);
        String p1 = str.substring(4, 6);
        String p2 = str.substring(6, 8);

        // GET CHALLENGE 指令（0084）：生成 8 位随机数字串
        if (cla.equals("0084") && p1.equals("00") && p2.equals("00")) {
            // GET CHALLENGE only answers in states 5 and 7; the reply is the 8 ASCII digits of the
            // new token plus 9000, and that token replaces any one issued at select.
            int currentId = stateMachine.currentState.id;
            if (currentId == 5 || currentId == 7) {
                sessionToken = ByteUtil.randomDigits(8).toString();
                return concatBytes(sessionToken.getBytes(), SW_SUCCESS);
            }
        }

        // 0082 指令：解密 POS 发送的密文，校验是否与随机数一致
        if (cla.equals("0082") && p1.equals("00") && p2.equals("03")) {
            // The Lc byte gives the ciphertext length in bytes; for example Lc 08 needs at least
            // 26 hex characters (10 for the header and Lc, plus 16), otherwise 6A85 is returned.
            int currentId = stateMachine.currentState.id;
            if (currentId == 5 || currentId == 7) {
                if (str.length() < 10) {
                    return concatBytes("".getBytes(), SW_WRONG_DATA);
                }
                String lengthHex = str.substring(8, 10);
                int length = Integer.valueOf(lengthHex, 16);
                if (10 + length * 2 > str.length()) {
                    return concatBytes("".getBytes(), SW_WRONG_DATA);
                }
                String encryptedHex = str.substring(10, 10 + length * 2);
                byte[] encryptedBytes = hexToBytes(encryptedHex);
                try {
                    // Unlike decryptPayload, which hex-decodes the key from a card entry, this key
                    // is the raw bytes of a fixed string.
                    String decryptionKey = "PLACEHOLDER_3DES_KEY_24B";
                    byte[] decryptedBytes = TripleDes.decrypt(
                            encryptedBytes,
                            decryptionKey.getBytes());
                    // trim drops leading and trailing characters at or below U+0020, so zero bytes
                    // left after decryption do not spoil the comparison with the token.
                    String decryptedText = new String(decryptedBytes, "UTF-8").trim();
                    if (!CommonUtil.isBlank(sessionToken) && decryptedText.equals(sessionToken)) {
                        // A successful proof advances 5→6 (before the transaction data read) or
                        // 7→8 (before the prompt read); any other outcome returns 6300 and leaves
                        // the state unchanged.
                        int currentId2 = stateMachine.currentState.id;
                        if (currentId2 == 5) {
                            onPinNotifier.onNotify(null);
                        } else if (currentId2 == 7) {
                            onDueNotifier.onNotify(null);
                        }
                        byte[] respData = "".getBytes();
                        cardMode = 1;
                        return concatBytes(respData, SW_SUCCESS);
                    }
                    return concatBytes("".getBytes(), SW_WARNING);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return concatBytes("".getBytes(), SW_WARNING);
            }
        }

        // 0028 指令：POS 向手机发送加密信息
        if (cla.equals("0028") && p1.equals("00")) {
            int currentId = stateMachine.currentState.id;
            if (currentId == 5 || currentId == 7) {
                return decryptPayload(str, p2);
            }
        }

        // Every APDU that reaches this point (00B2, 00DC and any unhandled command) is first
        // checked for a stored seed: the decoded preference must contain non-empty "seed" and
        // "usrsysid" values.
        boolean hasSeed = false;
        Context ctx = getApplicationContext();
        String seedInfoJson = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString("default_user_paycard_info", "");
        try {
            byte[] bytes = CipherUtils.decode(seedInfoJson);
            String content = new String(bytes, CryptoConfig.charset);
            // The contains checks avoid parsing when the keys are clearly absent; a JSON failure
            // leaves hasSeed false.
            if (!TextUtils.isEmpty(content) && content.contains("seed") && content.contains("usrsysid")) {
                JSONObject json = new JSONObject(content);
                String seedValue = json.getString("seed");
                String usrSysId = json.getString("usrsysid");
                hasSeed = !TextUtils.isEmpty(seedValue) && !TextUtils.isEmpty(usrSysId);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a seed the terminal gets a GBK-encoded hint and 6A85, but only while the app is
        // in the background; in the foreground processing continues without a seed.
        if (!hasSeed && !CommonUtil.isAppForeground(getApplicationContext())) {
            String seedHintMsg = getResources().getString(R.string.download_seed_first);
            try {
                return concatBytes(seedHintMsg.getBytes("GBK"), SW_WRONG_DATA);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return concatBytes("".getBytes(), SW_WRONG_DATA);
            }
        }

        // 00B2 指令：在不同状态下行为不同
        if (cla.equals("00B2") && p1.equals("01") && p2.equals("0C")) {
            // 特殊分支：交易信息已保存，DUE 状态(8)下再次读取
            if (transactionDone && stateMachine.currentState.id == 8 && waitingConfirm) {
                // 重置标志
                waitingConfirm = false;
                // Both flags are cleared before pay_info is read, so if it turns out empty the
                // machine stays in state 8 and a later 00B2 takes the prompt branch below instead
                // of this one.
                transactionDone = false;

                Context displayAppContext = getApplicationContext();
                String payInfoJson = "";
                // Read under PrefWriter.lock so the read does not overlap a write to pay_info made
                // under the same lock.
                synchronized (PrefWriter.lock) {
                    payInfoJson = PreferenceManager.getDefaultSharedPreferences(displayAppContext)
                            .getString("pay_info", "");
                }

                // 如果 payInfo 为空，返回 SW_RECORD_NOT_FOUND
                if (payInfoJson == null || payInfoJson.equals("")) {
                    if (isDialogActive()) {
                        Dialog dialog = DialogPayActivity.remindDialog;
                        Intent displayCardIntent = new Intent("qmfHceCardService");
                        sendBroadcast(displayCardIntent);
                    }
                    byte[] respData = "".getBytes();
                    return concatBytes(respData, SW_RECORD_NOT_FOUND);
                }

                // 清除已发送的 payInfo，防止重复发送
                PrefWriter.savePayInfo(getApplicationContext(), "");

                // 构建支付数据
                byte[] payData = TlvBuilder.buildRequestData(getApplicationContext(), payInfoJson);
                // When no pay data can be built, 9000 is returned with no data and the machine is
                // not reset, though both flags are already cleared.
                if (payData == null) {
                    return concatBytes("".getBytes(), SW_SUCCESS);
                }

                // 设置状态机为空闲 + 清除优惠券
                resetToIdle();
                clearCouponInfo();

                // UI 操作
                KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
                // On the lock screen the only feedback is a 1.5-second vibration and no UI is
                // launched; otherwise the UI is chosen below.
                boolean keyguardRestricted = mKeyguardManager.inKeyguardRestrictedInputMode();
                if (keyguardRestricted) {
                    // 锁屏状态下，震动反馈
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(1500L);
                } else {
                    // When the app is in front and StringUtil.getFromEnd(activities, 1) is
                    // ActivityNFCPay, a broadcast shows the online dialog. Otherwise the pay
                    // dialog is started as a new task, or reached by broadcast in dialog mode, and
                    // only when isDialogActive allows it.
                    if (CommonUtil.isAppForeground(getApplicationContext())
                            && (!CouponListActivity.activities.isEmpty()
                            ? StringUtil.getFromEnd(CouponListActivity.activities, 1).getClass().getName().trim()
                            : "").equals(ActivityNFCPay.class.getName().trim())) {
                        boolean isActive = !ActivityNFCPay.paused;
                        Intent showOnlineAmountIntent = new Intent("qmfHceCardServiceShowOnlineDialog");
                        sendBroadcast(showOnlineAmountIntent);
                    } else {
                        boolean displayDialog = isDialogActive();
                        if (displayDialog) {
                            boolean isDialogMode = CommonUtil.isDialogMode(getApplicationContext());
                            if (!isDialogMode) {
                                Intent dialogIntent = new Intent(this, DialogPayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Dialog dialog = DialogPayActivity.remindDialog;
                                dialogIntent.setAction("qmfHceCardServiceShowDialog");
                                startActivity(dialogIntent);
                            } else {
                                Dialog dialog = DialogPayActivity.remindDialog;
                                Intent displayCardIntent = new Intent("qmfHceCardServiceShowDialog");
                                sendBroadcast(displayCardIntent);
                            }
                        }
                    }
                }
                // 9001 instead of 9000 marks this response as carrying the final pay data.
                return concatBytes(payData, SW_SUCCESS_ALT);
            }

            // 给终端发 0x00B2 获取状态，返回二次校验数据
            int currentState = stateMachine.currentState.id;
            // State 6 (after the first proof): the reply is the transaction data TLV. The
            // keyguardLocked flag set here decides which branch the following 00DC takes.
            if (currentState == 6) {
                int productType = PosStore.getProductType(getApplicationContext());
                CommonUtil.loadUserInfo(getApplicationContext());
                if (CouponListActivity.refreshButtonBar) {
                    CommonUtil.isPayMode(getApplicationContext());
                }

                // Product type 19 in pay mode forces keyguardLocked true unless
                // DisplayViewPayActivity is the activity found by getFromEnd, regardless of the
                // real lock screen.
                if (productType == 19 && CommonUtil.isPayMode(getApplicationContext())) {
                    boolean isViewPayActivityShowing = false;
                    if (!CouponListActivity.activities.isEmpty()) {
                        Activity activity = StringUtil.getFromEnd(CouponListActivity.activities, 1);
                        String className = activity.getClass().getName().trim();
                        String displayActivityClassName = DisplayViewPayActivity.class.getName().trim();
                        isViewPayActivityShowing = displayActivityClassName.equals(className);
                    }
                    if (!isViewPayActivityShowing) {
                        CommonUtil.keyguardLocked = true;
                        byte[] buildData = TlvBuilder.buildTransactionData();
                        return concatBytes(buildData, SW_SUCCESS);
                    }
                }

                // In all other cases keyguardLocked mirrors whether the lock screen currently
                // restricts input.
                KeyguardManager mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(KEYGUARD_SERVICE);
                boolean keyguardRestricted = mKeyguardManager.inKeyguardRestrictedInputMode();
                if (!keyguardRestricted) {
                    CommonUtil.keyguardLocked = false;
                } else {
                    CommonUtil.keyguardLocked = true;
                }
                byte[] buildData = TlvBuilder.buildTransactionData();
                return concatBytes(buildData, SW_SUCCESS);

            } else if (currentState == 8) {
                // State 8 decides whether a password is needed. Product types other than 16 with
                // the app in front skip it; otherwise the amount saved by 00DC is checked against
                // the password-free limit.
                int productType = PosStore.getProductType(getApplicationContext());
                if (productType != 16 && CommonUtil.isAppForeground(getApplicationContext())) {
                    CommonUtil.needPassword = Boolean.FALSE;
                } else {
                    // When no POS info is saved, CommonUtil.needPassword keeps whatever value it
                    // already had.
                    String payInfoJson = PosStore.getPosInfo(getApplicationContext());
                    if (!TextUtils.isEmpty(payInfoJson)) {
                        try {
                            JSONObject payInfoObj = new JSONObject(payInfoJson);
                            String amountStr = ByteUtil.getStringField(payInfoObj, "payAmount");
                            // A non-numeric amount throws here, and the outer catch then forces
                            // needPassword to true.
                            int payAmount = !CommonUtil.isBlank(amountStr) ? Integer.parseInt(amountStr) : 0;

                            String primaryLimitStr = PosStore.getWithoutPinAmt(getApplicationContext());
                            String secondaryLimitStr = PosStore.getPasswordLessAmt(getApplicationContext());

                            Boolean needPwd;
                            // When the secondary limit is unset, a password is always required,
                            // whatever the amount.
                            if (!CommonUtil.isUnset(secondaryLimitStr)) {
                                // 免密额度：第二额度在 (0, 第一额度) 内时取第二额度，否则取第一额度，默认 10000
                                int limit = 10000;
                                if (!TextUtils.isEmpty(primaryLimitStr)) {
                                    try {
                                        int primaryLimit = Integer.valueOf(primaryLimitStr);
                                        limit = primaryLimit;
                                        if (!TextUtils.isEmpty(secondaryLimitStr)) {
                                            try {
                                                int secondaryLimit = Integer.valueOf(secondaryLimitStr);
                                                if (secondaryLimit > 0 && secondaryLimit < primaryLimit) {
                                                    limit = secondaryLimit;
                                                }
                                            } catch (Exception e) {
                                                // 第二额度无法解析时取第一额度
                                            }
                                        }
                                    } catch (Exception e) {
                                        // 第一额度无法解析时取默认额度
                                    }
                                }
                                // Example: primary "50000" and secondary "20000" give a limit of
                                // 20000, so an amount of 30000 needs a password. A secondary of 0
                                // or at least the primary falls back to 50000. An empty primary
                                // keeps 10000 and ignores the secondary.
                                needPwd = payAmount > limit;
                            } else {
                                needPwd = true;
                            }
                            CommonUtil.needPassword = needPwd;
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.needPassword = Boolean.TRUE;
                        }
                    }
                }
                // Users whose productType is "8" and whose bankCode is "9901" get a password TLV
                // built with their own display name instead of the generic prompt below.
                if (CommonUtil.needPassword) {
                    UserInfo userInfo = CommonUtil.loadUserInfo(getApplicationContext());
                    if (!CommonUtil.isBlank(userInfo.productType) && "8".equals(userInfo.productType)
                            && !CommonUtil.isBlank(userInfo.bankCode) && "9901".equals(userInfo.bankCode)) {
                        String yiqianbaoName = getResources().getString(R.string.pos_pwd_display_yiqianbao);
                        byte[] decryptedData = TlvBuilder.buildPasswordData(CommonUtil.needPassword, yiqianbaoName);
                        waitingConfirm = true;
                        return concatBytes(decryptedData, SW_SUCCESS);
                    }
                }

                byte[] respData;
                // With a password, the reply is the default TLV, then the prompt text TLV, then an
                // encrypt flag of false; without one, only the default TLV. In both cases
                // waitingConfirm becomes true, so the next 00B2 with transactionDone set returns
                // the pay data.
                if (CommonUtil.needPassword) {
                    byte[] headerData = TlvBuilder.buildDefaultTlv();
                    byte[] textData = TlvBuilder.buildPromptTlv("请输入全民付移动支付密码:", 1);
                    byte[] footerData = TlvBuilder.buildEncryptFlag(false);
                    // The buffer is sized to the exact sum of the three parts, so array() returns
                    // exactly their concatenation.
                    ByteBuffer buffer = ByteBuffer.allocate(headerData.length + textData.length + footerData.length);
                    buffer.put(headerData);
                    buffer.put(textData);
                    buffer.put(footerData);
                    respData = buffer.array();
                } else {
                    byte[] headerData = TlvBuilder.buildDefaultTlv();
                    ByteBuffer buffer = ByteBuffer.allocate(headerData.length);
                    buffer.put(headerData);
                    respData = buffer.array();
                }
                waitingConfirm = true;
                return concatBytes(respData, SW_SUCCESS);
            }
        }

        // 00DC 指令：POS 发送支付信息，解析并保存
        if (cla.equals("00DC") && p1.equals("02") && p2.equals("0C") && stateMachine.currentState.id == 6) {
            // Like 00B2, 00DC is only handled in state 6; the Lc byte must be present and must not
            // claim more data than was sent.
            if (str.length() < 10) {
                return concatBytes("".getBytes(), SW_WRONG_DATA);
            }
            // This is a count of hex characters, not bytes: Lc 0x20 gives 64, so the APDU must be
            // at least 74 characters long.
            int lenValue = Integer.valueOf(str.substring(8, 10), 16) * 2;
            if (lenValue + 10 > str.length()) {
                return concatBytes("".getBytes(), SW_WRONG_DATA);
            }

            // An empty or blank conversion result is rejected with 6A85 before any state is
            // written.
            String payInfoText = TlvBuilder.toJson(str, lenValue);

            if (CommonUtil.isBlank(payInfoText)) {
                return concatBytes("".getBytes(), SW_WRONG_DATA);
            }

            // This branch is taken when keyguardLocked was set during the state-6 00B2. When seed
            // identification is due, the terminal gets a GBK hint and 6A85; if that encoding
            // fails, processing continues.
            if (CommonUtil.keyguardLocked) {
                if (CommonUtil.needSeedIdentify(getApplicationContext())) {
                    String seedDueHint = getResources().getString(R.string.seed_due_pos_error_info);
                    try {
                        return concatBytes(seedDueHint.getBytes("GBK"), SW_WRONG_DATA);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // parsePayInfo also stores the raw text in PosStore, so the POS info is saved even
                // when the park card checks below reject the payment.
                PayInfo payInfo = parsePayInfo(payInfoText);
                if (payInfo != null && !CommonUtil.isBlank(payInfo.parkCardNo)) {
                    // A known park card number replaces the user's default card: account and user
                    // id come from stored user values, and the card fields come from the park
                    // card.
                    PayCardInfo parkCard = CommonUtil.getParkCard(this, payInfo.parkCardNo);
                    if (parkCard != null) {
                        // 使用停车业务卡信息构建用户信息
                        UserInfo userInfo = new UserInfo();
                        userInfo.accountNo = CommonUtil.getUserValue(getApplicationContext(), "accountNo");
                        userInfo.usrSysId = CommonUtil.getUserValue(getApplicationContext(), "usrsysid");
                        userInfo.cardNo = parkCard.cardNo;
                        userInfo.cardName = parkCard.cardName;
                        userInfo.bankCode = parkCard.bankCode;
                        userInfo.cardType = parkCard.cardType;
                        userInfo.cardAttr = parkCard.cardAttr;
                        userInfo.cardStatus = parkCard.cardStatus;
                        userInfo.timestamp = String.valueOf(System.currentTimeMillis());
                        userInfo.cardSign = parkCard.cardSign;
                        userInfo.productType = parkCard.productType;
                        if (payInfoText != null) {
                            PosStore.savePosInfo(getApplicationContext(), payInfoText);
                            // State 1 is written first; the onCompleteNotifier step that follows
                            // is what moves the machine to 7, and the listener persists 7 for that
                            // 6→7 transition.
                            PosStore.saveServiceState(getApplicationContext(), 1);
                            String encrypted = PayInfoEncoder.buildPayString(PosStore.deriveKey(payInfoText),
                                    userInfo, getApplication());
                            PrefWriter.savePayInfo(getApplicationContext(), encrypted);
                            transactionDone = true;
                        }
                        onCompleteNotifier.onNotify(null);
                        return concatBytes("".getBytes(), SW_SUCCESS);
                    }
                    // A park card number that is not on file, sent with parkCardSign "0", is
                    // refused with a GBK hint; any other case falls through to the common save at
                    // the end.
                    if (!CommonUtil.isBlank(payInfo.parkCardSign) && "0".equals(payInfo.parkCardSign)) {
                        String notParkCardHint = getResources().getString(R.string.ppplugin_dialog_not_parkcard_hint);
                        try {
                            return concatBytes(notParkCardHint.getBytes("GBK"), SW_WRONG_DATA);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (payInfoText == null) {
                    onCompleteNotifier.onNotify(null);
                    return concatBytes("".getBytes(), SW_SUCCESS);
                }
            } else {
                // Unlocked, with product type 16 or the app in the background: the POS info is
                // stored with state 3, the seed or dialog activity is launched, and the machine
                // moves to 7. No pay string is saved and transactionDone stays false, so a later
                // fixed-AID reselect gets 6A86.
                if (PosStore.getProductType(getApplicationContext()) == 16
                        || !CommonUtil.isAppForeground(getApplicationContext())) {
                    if (payInfoText != null) {
                        PosStore.savePosInfo(getApplicationContext(), payInfoText);
                        PosStore.saveServiceState(getApplicationContext(), 3);
                    }
                    if (CommonUtil.needSeedIdentify(getApplicationContext())) {
                        Intent seedIntent = new Intent(this, SeedDueIdentifyActivity.class);
                        startActivity(seedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else if (isDialogActive()) {
                        Intent dialogIntent = new Intent(this, DialogPayActivity.class);
                        startActivity(dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    onCompleteNotifier.onNotify(null);
                    return concatBytes("".getBytes(), SW_SUCCESS_ALT);
                }
                // Unlocked with the app in front: a toast dialog is shown when allowed, and then
                // the common save below runs.
                String tipContent = getResources().getString(R.string.toast_dialog_view_pay_content);
                boolean displayDialog = isDialogActive();
                if (displayDialog && !CommonUtil.isBlank(tipContent)) {
                    boolean isDialogMode = CommonUtil.isDialogMode(getApplicationContext());
                    if (!isDialogMode) {
                        Intent dialogIntent = new Intent(this, DialogPayActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dialog dialog = DialogPayActivity.remindDialog;
                        dialogIntent.setAction("qmfHceCardServiceShowToastDialog");
                        dialogIntent.putExtra("content", tipContent);
                        startActivity(dialogIntent);
                    } else {
                        Dialog dialog = DialogPayActivity.remindDialog;
                        Intent displayCardIntent = new Intent("qmfHceCardServiceShowToastDialog");
                        displayCardIntent.putExtra("content", tipContent);
                        sendBroadcast(displayCardIntent);
                    }
                }
                if (payInfoText == null) {
                    onCompleteNotifier.onNotify(null);
                    return concatBytes("".getBytes(), SW_SUCCESS);
                }
            }
            // Common save: POS info, state 1, and a pay string encrypted with a key derived from
            // the POS text for the current user; then transactionDone is set and the machine moves
            // 6→7.
            PosStore.savePosInfo(getApplicationContext(), payInfoText);
            PosStore.saveServiceState(getApplicationContext(), 1);
            String encrypted = PayInfoEncoder.buildPayString(PosStore.deriveKey(payInfoText),
                    CommonUtil.loadUserInfo(getApplicationContext()), getApplication());
            PrefWriter.savePayInfo(getApplicationContext(), encrypted);
            transactionDone = true;
            onCompleteNotifier.onNotify(null);
            return concatBytes("".getBytes(), SW_SUCCESS);
        }

        // No branch matched, or a branch declined because of the current state: 0000 with no data.
        return concatBytes("".getBytes(), SW_NONE);
    }

    /**
     * decryptPayload:解密 POS 发送的加密负载数据（0028 指令）
     * <p>
     * 解密流程：
     * 1. 从 APDU 数据中提取加密密文的长度字段和内容
     * 2. 根据当前状态机状态选择不同的解密密钥
     * 3. DONE 状态 → 使用与已选密钥标识（P2）匹配的卡信息条目的密钥
     * 4. DUE 状态 → 使用 F2 标签对应的密钥
     * 5. 解密成功后提取 token 和 payload，并校验 token 一致性
     *
     * @param apdu    完整 APDU 指令十六进制字符串
     * @param keyName 密钥标识（APDU 的 P2）
     * @return 响应字节数组
     */
    public final byte[] decryptPayload(String apdu, String keyName) {
        // The same Lc check as 0082: the length byte sits at characters 8–9 and the ciphertext
        // follows it.
        if (apdu.length() < 10) {
            return concatBytes("".getBytes(), SW_WRONG_DATA);
        }
        String lengthHex = apdu.substring(8, 10);
        int length = Integer.valueOf(lengthHex, 16);
        if (10 + length * 2 > apdu.length()) {
            return concatBytes("".getBytes(), SW_WRONG_DATA);
        }
        String encryptedHex = apdu.substring(10, 10 + length * 2);
        byte[] encryptedBytes = hexToBytes(encryptedHex);
        int currentId = stateMachine.currentState.id;
        // State 5: a key is only looked up when P2 equals selectedAid. Since P2 is two uppercase
        // hex characters, only a cardKey or tag written that way can match. Within each entry,
        // cardKey is checked before tag.
        if (currentId == 5) {
            String keyValue = null;
            if (!CommonUtil.isBlank(keyName) && selectedAid.equals(keyName)) {
                for (CardEntry entry : cardEntries) {
                    String entryCardKey = entry.cardKey;
                    if (!CommonUtil.isBlank(entryCardKey) && keyName.equals(entryCardKey)) {
                        keyValue = entry.keyValue;
                        break;
                    }
                    String tag = entry.tag;
                    if (!CommonUtil.isBlank(tag) && keyName.equals(tag)) {
                        keyValue = entry.tagValue;
                        break;
                    }
                }
            }
            if (!CommonUtil.isBlank(keyValue)) {
                try {
                    // Card keys are stored as hex and decoded here. The decrypted text must start
                    // with the 8-character token and the rest is returned, so "12345678ABC" with
                    // token "12345678" yields "ABC" plus 9000.
                    byte[] decryptedBytes = TripleDes.decrypt(encryptedBytes, hexToBytes(keyValue));
                    String decryptedText = new String(decryptedBytes, "UTF-8").trim();
                    int textLength = decryptedText.length();
                    // Text shorter than 8 characters makes substring throw; the exception is
                    // caught and the method ends with 6300.
                    String extractedToken = decryptedText.substring(0, 8);
                    String extractedPayload = decryptedText.substring(8, textLength);
                    if (!CommonUtil.isBlank(sessionToken) && extractedToken.equals(sessionToken)) {
                        // A matching token moves 5→6, the same step a successful 0082 proof makes.
                        onPinNotifier.onNotify(null);
                        byte[] respData = extractedPayload.getBytes();
                        cardMode = 0;
                        return concatBytes(respData, SW_SUCCESS);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (currentId == 7) {
            // State 7 always uses the tagValue of the first entry tagged F2, the key announced in
            // the "_3DES_F2" token; without such an entry the result is 6300.
            String keyValue = "";
            String encKey = "F2";
            String keyValue2 = "";
            if (!CommonUtil.isBlank(encKey)) {
                for (CardEntry entry : cardEntries) {
                    String tag = entry.tag;
                    if (!CommonUtil.isBlank(tag) && "F2".equals(tag)) {
                        keyValue2 = entry.tagValue;
                        break;
                    }
                }
                keyValue = keyValue2;
            }
            if (!CommonUtil.isBlank(keyValue)) {
                try {
                    byte[] decryptedBytes = TripleDes.decrypt(encryptedBytes, hexToBytes(keyValue));
                    String decryptedText = new String(decryptedBytes, "UTF-8").trim();
                    int textLength = decryptedText.length();
                    String extractedToken = decryptedText.substring(0, 8);
                    String extractedPayload = decryptedText.substring(8, textLength);
                    if (!CommonUtil.isBlank(sessionToken) && extractedToken.equals(sessionToken)) {
                        // A matching token moves 7→8, after which 00B2 returns the prompt.
                        onDueNotifier.onNotify(null);
                        byte[] respData = extractedPayload.getBytes();
                        cardMode = 0;
                        return concatBytes(respData, SW_SUCCESS);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return concatBytes("".getBytes(), SW_WARNING);
    }

    /**
     * resetToIdle:将状态机重置为空闲状态
     * <p>
     * 通过状态机的通知器发送「当前状态 → 空闲状态」的转换，并清除交易标志。
     */
    public final void resetToIdle() {
        // Sends current→1 straight to the machine's notifier instead of using onIdleNotifier, so
        // it also works from states 5 and 7. It assumes onCreate has already built the machine.
        StateMachine machine = stateMachine;
        State current = machine.currentState;
        State.Transition transition = new State.Transition(current.id, 1, null);
        machine.notifier.onNotify(transition);
        // Both flags are cleared so a new transaction cannot reuse the confirm path;
        // transactionDone is static, so this affects every instance.
        waitingConfirm = transactionDone = Boolean.FALSE;
    }

    // ======================== 静态工具方法 ========================

    /**
     * hexToBytes:十六进制字符串 → 字节数组
     *
     * @param s 十六进制字符串
     * @return 长度为字符串一半的字节数组
     */
    public static byte[] hexToBytes(String s) throws IllegalArgumentException {
        // Each pair of characters forms one byte, high nibble first: "9000" becomes {0x90, 0x00}.
        // Character.digit accepts both upper and lower case.
        int len = s.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * concatBytes:将第一个附加字节数组（状态字）追加到初始字节数组之后
     *
     * @param initial 初始字节数组
     * @param arrays  附加字节数组（仅使用第一个）
     * @return 拼接结果
     */
    public static byte[] concatBytes(byte[] initial, byte[]... arrays) {
        // Only arrays[0] is appended and both loops run exactly once: concatBytes("AB".getBytes(),
        // SW_SUCCESS) gives 41 42 90 00.
        int i;
        int totalLength = initial.length;
        for (i = 0; i <= 0; i++) totalLength += arrays[0].length;
        // copyOf keeps the initial bytes and zero-fills the tail, which arraycopy then overwrites
        // with the status word.
        byte[] result = Arrays.copyOf(initial, totalLength);
        int offset = initial.length;
        for (i = 0; i <= 0; i++) {
            System.arraycopy(arrays[0], 0, result, offset, arrays[0].length);
        }
        return result;
    }

    /**
     * 判断当前上下文是否适合显示对话框
     * <p>
     * Activity 栈为空，或栈顶 Activity 为 DialogPayActivity 时返回 true。
     *
     * @return true 如果可以显示对话框
     */
    public static boolean isDialogActive() {
        // Reads the static activity list kept by CouponListActivity, so no context is needed.
        if (CouponListActivity.activities.isEmpty()) {
            return true;
        }
        Activity activity = StringUtil.getFromEnd(CouponListActivity.activities, 1);
        String topActivityName = activity.getClass().getName().trim();
        String dialogClassName = DialogPayActivity.class.getName().trim();
        return dialogClassName.equals(topActivityName);
    }

    // ======================== 内部辅助方法 ========================

    public final PayInfo parsePayInfo(String payInfoStr) {
        // A blank input returns null without saving anything; otherwise the raw text is stored
        // before parsing, so even invalid JSON ends up in PosStore.
        PayInfo payInfo = new PayInfo();
        if (CommonUtil.isBlank(payInfoStr)) {
            return null;
        } else {
            // 存储解密文本
            PosStore.savePosInfo(getApplicationContext(), payInfoStr);
            // 解析解密文本
            try {
                // payAmount, posCurrentTime, securityModuleNum and posVersionNum are required, and
                // a missing one makes getString throw so that null is returned. The last three
                // fields default to "".
                JSONObject jsonObject = new JSONObject(payInfoStr);
                payInfo.payAmount = jsonObject.getString("payAmount");    //支付金额
                jsonObject.getString("posCurrentTime");    //POS当前时间（仅校验字段存在）
                payInfo.securityModuleNum = jsonObject.getString("securityModuleNum");    //安全模块序列号
                payInfo.posVersionNum = jsonObject.getString("posVersionNum");    //POS设备版本号
                payInfo.salesDiscountInfo = jsonObject.has("salesDiscountInfo") ? jsonObject.getString("salesDiscountInfo") : "";    // 优惠信息
                payInfo.parkCardSign = jsonObject.has("parkCardSign") ? jsonObject.getString("parkCardSign") : "";    // 停车业务卡标志
                payInfo.parkCardNo = jsonObject.has("parkCardNo") ? jsonObject.getString("parkCardNo") : "";    // 停车业务卡号
                return payInfo;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * clearCouponInfo:清除优惠券信息
     * <p>
     * 清空优惠券编号，保留优惠券十六进制编号。
     */
    public final void clearCouponInfo() {
        // Writes {"couponNo":"","couponHexNo":<current value>}; it runs on every reset from a
        // select and after the final pay-data read.
        JSONObject currCouponInfoJsonObj = new JSONObject();
        String couponHexNo = "";
        couponHexNo = PosStore.getCouponHexNo(getApplicationContext());
        try {
            currCouponInfoJsonObj.put("couponNo", "");
            currCouponInfoJsonObj.put("couponHexNo", couponHexNo);
            PosStore.saveCouponInfo(getApplicationContext(), currCouponInfoJsonObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ======================== 重写父类方法 ========================

    @Override
    public void onDeactivated(int reason) {
        // 暂无处理
    }

    /**
     * These lifecycle overrides only call the HostApduService versions, and onDeactivated above
     * does nothing, so a lost NFC link leaves the state machine where it was until the next select
     * resets it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
