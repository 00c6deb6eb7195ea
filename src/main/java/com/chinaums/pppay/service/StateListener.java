package com.chinaums.pppay.service;

import app.payment.PosStore;

import plugin.pay.core.state.Notifier;
import plugin.pay.core.state.State;

/**
 * StateListener:状态变更监听器
 * <p>
 * 核心职责：
 * 1. 当状态机通过 Notifier 触发状态变更时，接收 Transition 回调
 * 2. 根据不同的状态转换持久化新状态：
 * - 转换到空闲状态（to=1）时，同时重置状态机当前状态
 * - 1 → 5、5 → 6、6 → 7、7 → 8、6 → 8
 */
public final class StateListener implements Notifier.Listener {

    public final CardService cardService;

    public StateListener(CardService service) {
        this.cardService = service;
    }

    @Override
    public final void onEvent(Object param) {
        State.Transition transition = (State.Transition) param;
        CardService service = cardService;
        int from = transition.from;
        int to = transition.to;

        // 空闲状态 (from any → to 1)
        if (to == 1) {
            CardService.stateMachine.currentState = new State(1);
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }

        // 终端选中应用 (from 1 → to 5, onDoneNotifier)
        if (from == 1 && to == 5) {
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }

        // 密码确认 (from 5 → to 6, onPinNotifier)
        if (from == 5 && to == 6) {
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }

        // 交易完成 (from 6 → to 7, onCompleteNotifier)
        if (from == 6 && to == 7) {
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }

        // 到期状态 (from 7 → to 8, onDueNotifier)
        if (from == 7 && to == 8) {
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }

        // 在线支付流程 (from 6 → to 8, onOnlineNotifier)
        if (from == 6 && to == 8) {
            PosStore.saveServiceState(service.getApplicationContext(), to);
        }
    }
}
