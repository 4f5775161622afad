/*
 * Extends RootVo with a list of TerminalVo entries. The getter returns the stored reference
 * itself, which is null until setTerminalList runs.
 */
package cn.obladex.travelsky.beans;

import java.io.Serializable;
import java.util.List;

public class TerminalListVo extends RootVo implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<TerminalVo> terminalList;

    public List<TerminalVo> getTerminalList() {
        return terminalList;
    }

    public void setTerminalList(List<TerminalVo> terminalList) {
        this.terminalList = terminalList;
    }

}
