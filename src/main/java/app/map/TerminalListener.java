/*
 * Callback interface that reports a Terminal result for an id and a loaded list of NFriend
 * entries.
 */
package app.map;

import com.zaltario.repo.model.NFriend;

import java.util.List;

public interface TerminalListener {
    void onTerminalResult(long id, Terminal terminal);

    void onFriendsLoaded(List<NFriend> list);
}
